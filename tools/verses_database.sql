-- Builds src/main/assets/verses_database.db, the asset BaseDatabase is created from:
--   rm -f src/main/assets/verses_database.db && sqlite3 src/main/assets/verses_database.db < tools/verses_database.sql
-- Tables as the Room entities data/room/entity/{Verses,AudioTiming} declare them; version and identity
-- hash as in BaseDatabase_Impl (hash = md5 of the two CREATE TABLE statements joined by '|').
-- Verses: suras 1 and 112 of rewaya 1 (moshaf type 11 in stubs/server-data/riwayat.json).
-- AudioTiming: the same suras for reciterId 101 (the moshaf id VersesAudioViewModel passes: reciter 1,
-- moshaf 101, type 11); times in ms fit the 1.58 s tone the stub server plays; verseId = numberInSura.
PRAGMA user_version = 2;
CREATE TABLE IF NOT EXISTS `Verses` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `numberInSura` INTEGER NOT NULL, `suraNumber` INTEGER NOT NULL, `rewayaId` INTEGER NOT NULL, `versesCleanText` TEXT NOT NULL, `versesUthmaniText` TEXT NOT NULL);
CREATE TABLE IF NOT EXISTS `AudioTiming` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `surahNumber` INTEGER NOT NULL, `timeOfEnding` INTEGER NOT NULL, `verseId` INTEGER, `reciterId` INTEGER);
CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT);
INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cf8de86b5e62124a0fea5a4e2443cd19');

INSERT INTO `Verses` (`numberInSura`, `suraNumber`, `rewayaId`, `versesCleanText`, `versesUthmaniText`) VALUES
 (1, 1, 1, 'بسم الله الرحمن الرحيم', 'بِسْمِ اللَّهِ الرَّحْمَٰنِ الرَّحِيمِ'),
 (2, 1, 1, 'الحمد لله رب العالمين', 'الْحَمْدُ لِلَّهِ رَبِّ الْعَالَمِينَ'),
 (3, 1, 1, 'الرحمن الرحيم', 'الرَّحْمَٰنِ الرَّحِيمِ'),
 (4, 1, 1, 'مالك يوم الدين', 'مَالِكِ يَوْمِ الدِّينِ'),
 (5, 1, 1, 'إياك نعبد وإياك نستعين', 'إِيَّاكَ نَعْبُدُ وَإِيَّاكَ نَسْتَعِينُ'),
 (6, 1, 1, 'اهدنا الصراط المستقيم', 'اهْدِنَا الصِّرَاطَ الْمُسْتَقِيمَ'),
 (7, 1, 1, 'صراط الذين أنعمت عليهم غير المغضوب عليهم ولا الضالين', 'صِرَاطَ الَّذِينَ أَنْعَمْتَ عَلَيْهِمْ غَيْرِ الْمَغْضُوبِ عَلَيْهِمْ وَلَا الضَّالِّينَ'),
 (1, 112, 1, 'قل هو الله أحد', 'قُلْ هُوَ اللَّهُ أَحَدٌ'),
 (2, 112, 1, 'الله الصمد', 'اللَّهُ الصَّمَدُ'),
 (3, 112, 1, 'لم يلد ولم يولد', 'لَمْ يَلِدْ وَلَمْ يُولَدْ'),
 (4, 112, 1, 'ولم يكن له كفوا أحد', 'وَلَمْ يَكُن لَّهُ كُفُوًا أَحَدٌ');

INSERT INTO `AudioTiming` (`surahNumber`, `timeOfEnding`, `verseId`, `reciterId`) VALUES
 (1, 220, 1, 101), (1, 440, 2, 101), (1, 660, 3, 101), (1, 880, 4, 101),
 (1, 1100, 5, 101), (1, 1320, 6, 101), (1, 1584, 7, 101),
 (112, 400, 1, 101), (112, 800, 2, 101), (112, 1200, 3, 101), (112, 1584, 4, 101);
