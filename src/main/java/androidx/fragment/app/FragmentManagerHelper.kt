/*
 * Sits inside FragmentManager's own package, so app code elsewhere can make this one call through
 * it.
 */
package androidx.fragment.app

/** Reaches FragmentManager's package-private noteStateNotSaved. */
object FragmentManagerHelper {
    fun noteStateNotSaved(fm: FragmentManager) = fm.noteStateNotSaved()
}
