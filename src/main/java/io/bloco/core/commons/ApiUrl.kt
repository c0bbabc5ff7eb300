package io.bloco.core.commons

import javax.inject.Qualifier

/**
 * Marks the API base address (scheme, host and path, no trailing slash).
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiUrl
