CREATE TABLE settings (text_size INTEGER, language INTEGER, theme INTEGER);
INSERT INTO settings VALUES (16, 0, 0);
CREATE TABLE articles_rus (id INTEGER PRIMARY KEY, number TEXT, name TEXT, content TEXT, chapter TEXT, bookmark INTEGER DEFAULT 0);
CREATE TABLE articles_tkm (id INTEGER PRIMARY KEY, number TEXT, name TEXT, content TEXT, chapter TEXT, bookmark INTEGER DEFAULT 0);
INSERT INTO articles_rus (id, number, name, content, chapter) VALUES
(1,'%%%','Уголовный кодекс Туркменистана','','УГОЛОВНЫЙ КОДЕКС ТУРКМЕНИСТАНА<br>(образец)'),
(2,'%%%','Общая часть','','ОБЩАЯ ЧАСТЬ'),
(3,'Статья 1','Задачи кодекса','Кодекс охраняет права и свободы человека.','Глава 1. Общие положения'),
(4,'Статья 2','Действие закона во времени','Применяется закон, действовавший во время деяния.',NULL),
(5,'Статья 3','-','Исключена.',NULL),
(6,'Статья 4','Понятие преступления','Преступление есть <i>виновное</i> опасное деяние.','Глава 2. Преступление'),
(7,'Статья 5','Формы вины','Вина бывает умышленной или неосторожной.',NULL),
(8,'%%%','Особенная часть','','ОСОБЕННАЯ ЧАСТЬ'),
(9,'Статья 6','Убийство','Умышленное убийство наказывается лишением свободы.','Глава 3. Преступления против жизни'),
(10,'Статья 7','Кража','Кража наказывается штрафом или лишением свободы.','Глава 4. Преступления против имущества');
INSERT INTO articles_tkm (id, number, name, content, chapter) VALUES
(1,'%%%','Türkmenistanyň Jenaýat kodeksi','','TÜRKMENISTANYŇ JENAÝAT KODEKSI<br>(nusga)'),
(2,'%%%','Umumy bölüm','','UMUMY BÖLÜM'),
(3,'1-nji madda','Kodeksiň wezipeleri','Kodeks adamyň hukuklaryny we azatlyklaryny goraýar.','1-nji bap. Umumy düzgünler'),
(4,'2-nji madda','Kanunyň wagt boýunça güýji','Işiň edilen wagtynda güýjünde bolan kanun ulanylýar.',NULL),
(5,'3-nji madda','-','Aýryldy.',NULL),
(6,'4-nji madda','Jenaýat düşünjesi','Jenaýat jemgyýet üçin howply <i>günäli</i> hereketdir.','2-nji bap. Jenaýat'),
(7,'5-nji madda','Günäniň görnüşleri','Günä bilkastlaýyn ýa-da seresapsyzlyk bilen bolýar.',NULL),
(8,'%%%','Aýratyn bölüm','','AÝRATYN BÖLÜM'),
(9,'6-njy madda','Adam öldürmek','Bilkastlaýyn adam öldürmek azatlykdan mahrum etmek bilen jezalandyrylýar.','3-nji bap. Durmuşa garşy jenaýatlar'),
(10,'7-nji madda','Ogurlyk','Ogurlyk jerime ýa-da azatlykdan mahrum etmek bilen jezalandyrylýar.','4-nji bap. Eýeçilige garşy jenaýatlar');
