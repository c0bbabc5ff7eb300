/*
 * Wraps an injected LanguageDao as the data source for language records.
 */
package my.gardatra.mp3quran.core.database.datasource

import javax.inject.Inject
import my.gardatra.mp3quran.core.database.dao.LanguageDao

class LanguagesDatasource @Inject constructor(var languageDao: LanguageDao) {
}
