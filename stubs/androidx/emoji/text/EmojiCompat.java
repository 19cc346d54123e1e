// Stand-in for androidx.emoji's EmojiCompat (androidx.emoji is not served): hands on to the served
// androidx.emoji2 EmojiCompat, which has the same API in androidx.emoji2.text.
package androidx.emoji.text;

public class EmojiCompat {
    private final androidx.emoji2.text.EmojiCompat emojiCompat;

    private EmojiCompat(androidx.emoji2.text.EmojiCompat emojiCompat) {
        this.emojiCompat = emojiCompat;
    }

    public static EmojiCompat init(Config config) {
        return new EmojiCompat(androidx.emoji2.text.EmojiCompat.init(config.config));
    }

    /** A configuration: the emoji2 configuration it stands for. */
    public abstract static class Config {
        final androidx.emoji2.text.EmojiCompat.Config config;

        protected Config(androidx.emoji2.text.EmojiCompat.Config config) {
            this.config = config;
        }
    }
}
