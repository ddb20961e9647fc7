package tw.jalnevan.csie.viplab.chingjingplayer;

import android.content.Intent;
import android.net.Uri;

/**
 * Otherr's 其它 rows: x 0 lists convenience stores and x 1 gas stations as SearchList does; x 2
 * (意見回饋) opens the mail app's compose screen instead.
 */
public class OtherList extends SearchList
{
	{
		titles = new String[] {"便利超商", "加油站"};
	}

	@Override
	protected void showList()
	{
		if (getIntent().getIntExtra("x", 0) == 2)
		{
			Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
			mail.putExtra(Intent.EXTRA_SUBJECT, "意見回饋");
			startActivity(mail);
			finish();
		} else
		{
			super.showList();
		}
	}
}
