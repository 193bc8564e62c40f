// Stand-in for the hidden-string decoder: it decodes nothing and hands the data back unchanged,
// so every hidden string of the app reads as "".
package strings.core.core.core

object StringDecryptor {
    fun decrypt(data: String, key: String): String = data
}
