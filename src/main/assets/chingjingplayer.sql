-- The app's database: built by DBHelper on first use. Sample places of the Qingjing area.
-- No field holds a comma (CustomerService joins fields with commas); phone is 'no' where a place has none.
CREATE TABLE SML_Info (pid INTEGER PRIMARY KEY, name TEXT NOT NULL, img_icon TEXT NOT NULL, phone TEXT NOT NULL, lat TEXT NOT NULL, lon TEXT NOT NULL, url TEXT NOT NULL, address TEXT NOT NULL, activity TEXT NOT NULL, type INTEGER NOT NULL);
-- type: 1 公共景點, 2 美食小吃, 3 拜訪茶香, 4 民宿飯店, 5 參觀及伴手禮, 6 緊急電話, 7 加油站, 8 便利超商
INSERT INTO SML_Info VALUES (1, '青青草原', 'sun1', '0900000011', '24.0436', '121.1617', 'https://www.example.com/place/1', '南投縣仁愛鄉大同村', '綿羊秀', 1);
INSERT INTO SML_Info VALUES (2, '武嶺', 'sun1', 'no', '24.1370', '121.2757', 'https://www.example.com/place/2', '南投縣仁愛鄉台14甲線', '賞雲海', 1);
INSERT INTO SML_Info VALUES (3, '奧萬大森林遊樂區', 'sun1', '0900000013', '23.9540', '121.1750', 'https://www.example.com/place/3', '南投縣仁愛鄉親愛村', '賞楓', 1);
INSERT INTO SML_Info VALUES (4, '擺夷料理餐廳', 'fish', '0900000021', '24.0560', '121.1630', 'https://www.example.com/place/4', '南投縣仁愛鄉定遠新村', '', 2);
INSERT INTO SML_Info VALUES (5, '高山蔬菜小館', 'fish', '0900000022', '24.0300', '121.1540', 'https://www.example.com/place/5', '南投縣仁愛鄉榮光巷', '', 2);
INSERT INTO SML_Info VALUES (6, '高山茶園', 'renai1', '0900000031', '24.0700', '121.1700', 'https://www.example.com/place/6', '南投縣仁愛鄉翠峰', '採茶體驗', 3);
INSERT INTO SML_Info VALUES (7, '烏龍茶坊', 'renai1', '0900000032', '24.0200', '121.1500', 'https://www.example.com/place/7', '南投縣仁愛鄉霧社', '', 3);
INSERT INTO SML_Info VALUES (8, '雲端民宿', 'renai2', '0900000041', '24.0580', '121.1650', 'https://www.example.com/place/8', '南投縣仁愛鄉仁和路', '', 4);
INSERT INTO SML_Info VALUES (9, '山嵐旅店', 'renai2', 'no', '24.0410', '121.1590', 'https://www.example.com/place/9', '南投縣仁愛鄉博望新村', '', 4);
INSERT INTO SML_Info VALUES (10, '清境伴手禮館', 'puliicon', '0900000051', '24.0520', '121.1620', 'https://www.example.com/place/10', '南投縣仁愛鄉仁和路', '', 5);
INSERT INTO SML_Info VALUES (11, '小瑞士花園', 'puliicon', '0900000052', '24.0590', '121.1610', 'https://www.example.com/place/11', '南投縣仁愛鄉定遠新村', '', 5);
INSERT INTO SML_Info VALUES (12, '清境派出所', 'phoneee', '0900000061', '24.0550', '121.1625', 'https://www.example.com/place/12', '南投縣仁愛鄉仁和路', '', 6);
INSERT INTO SML_Info VALUES (13, '仁愛鄉衛生所', 'phoneee', '0900000062', '24.0230', '121.1330', 'https://www.example.com/place/13', '南投縣仁愛鄉大同村', '', 6);
INSERT INTO SML_Info VALUES (14, '仁愛消防分隊', 'phoneee', '0900000063', '24.0260', '121.1350', 'https://www.example.com/place/14', '南投縣仁愛鄉仁愛路', '', 6);
INSERT INTO SML_Info VALUES (15, '霧社加油站', 'gass', '0900000071', '24.0250', '121.1340', 'https://www.example.com/place/15', '南投縣仁愛鄉霧社', '', 7);
INSERT INTO SML_Info VALUES (16, '埔里加油站', 'gass', '0900000072', '23.9700', '120.9700', 'https://www.example.com/place/16', '南投縣埔里鎮', '', 7);
INSERT INTO SML_Info VALUES (17, '清境便利商店', 'markk', '0900000081', '24.0570', '121.1640', 'https://www.example.com/place/17', '南投縣仁愛鄉仁和路', '', 8);
INSERT INTO SML_Info VALUES (18, '霧社便利商店', 'markk', '0900000082', '24.0240', '121.1330', 'https://www.example.com/place/18', '南投縣仁愛鄉霧社', '', 8);

-- The home screen's ad gallery: one row a slot, 8 slots.
CREATE TABLE IAD_Img (pid INTEGER NOT NULL, img TEXT NOT NULL);
INSERT INTO IAD_Img VALUES (1, 'ad_106');
INSERT INTO IAD_Img VALUES (3, 'ad_203');
INSERT INTO IAD_Img VALUES (4, 'ad_212');
INSERT INTO IAD_Img VALUES (6, 'ad_214');
INSERT INTO IAD_Img VALUES (8, 'ad_219');
INSERT INTO IAD_Img VALUES (10, 'ad_229');
INSERT INTO IAD_Img VALUES (11, 'ad_230');
INSERT INTO IAD_Img VALUES (5, 'ad_300');

-- LotteryStatus 0 until the lottery is entered or given up.
CREATE TABLE UserData (UID INTEGER PRIMARY KEY, LotteryStatus INTEGER NOT NULL);
INSERT INTO UserData VALUES (1, 0);

-- 清境樂遊打卡: check-in places and their texts.
CREATE TABLE Puli_Inf11 (pid INTEGER PRIMARY KEY, name TEXT NOT NULL, img_icon TEXT NOT NULL, lat TEXT NOT NULL, lon TEXT NOT NULL, img TEXT NOT NULL, phone TEXT NOT NULL);
CREATE TABLE Self_Inf01 (pid INTEGER NOT NULL, conText TEXT NOT NULL);
INSERT INTO Puli_Inf11 VALUES (1, '青青草原打卡', 'sun1', '24.0436', '121.1617', 'newinfo', '0900000011');
INSERT INTO Puli_Inf11 VALUES (2, '小瑞士花園打卡', 'activity', '24.0590', '121.1610', 'newinfo', '0900000052');
INSERT INTO Self_Inf01 VALUES (1, '在草原入口打卡送小禮物');
INSERT INTO Self_Inf01 VALUES (2, '在花園湖畔打卡享九折');

-- News by source; source is News's row (x) 0 to 6.
CREATE TABLE News_Info (nid INTEGER PRIMARY KEY, source INTEGER NOT NULL, title TEXT NOT NULL, url TEXT NOT NULL);
INSERT INTO News_Info VALUES (1, 0, '青青草原剪羊毛秀', 'https://www.example.com/news/1');
INSERT INTO News_Info VALUES (2, 0, '清境花季開跑', 'https://www.example.com/news/2');
INSERT INTO News_Info VALUES (3, 1, '鄉公所道路施工公告', 'https://www.example.com/news/3');
INSERT INTO News_Info VALUES (4, 1, '鄉公所春節服務時間', 'https://www.example.com/news/4');
INSERT INTO News_Info VALUES (5, 2, '部落導覽活動', 'https://www.example.com/news/5');
INSERT INTO News_Info VALUES (6, 2, '高山市集', 'https://www.example.com/news/6');
INSERT INTO News_Info VALUES (7, 3, '協會會員大會', 'https://www.example.com/news/7');
INSERT INTO News_Info VALUES (8, 3, '觀光巴士新路線', 'https://www.example.com/news/8');
INSERT INTO News_Info VALUES (9, 4, '農場開放時間調整', 'https://www.example.com/news/9');
INSERT INTO News_Info VALUES (10, 4, '農場夜間導覽', 'https://www.example.com/news/10');
INSERT INTO News_Info VALUES (11, 5, '日月潭導覽APP下載', 'https://www.example.com/news/11');
INSERT INTO News_Info VALUES (12, 5, '日月潭導覽APP更新', 'https://www.example.com/news/12');
INSERT INTO News_Info VALUES (13, 6, '埔里導覽APP下載', 'https://www.example.com/news/13');
INSERT INTO News_Info VALUES (14, 6, '埔里導覽APP更新', 'https://www.example.com/news/14');
