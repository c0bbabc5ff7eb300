/*
 * Empty final type with no members, fields or methods.
 */
package my.gardatra.mp3quran;

public final class App_ComponentTreeDeps {
}
