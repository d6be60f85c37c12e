// Stand-in for emoji2's EmojiCompat.InitCallback (library, obfuscated name; not served here): b() =
// onInitialized, a() = onFailed.
package androidx.emoji2.text;

public class h_2 {
    public void a() {
    }

    public void b() {
    }
}
