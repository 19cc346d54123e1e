// Stand-in for androidx.emoji's FontRequestEmojiCompatConfig (androidx.emoji is not served): the
// served androidx.emoji2 FontRequestEmojiCompatConfig, loading the emoji font from a font provider.
package androidx.emoji.text;

import android.content.Context;

import androidx.core.provider.FontRequest;

public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {
    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
        super(new androidx.emoji2.text.FontRequestEmojiCompatConfig(context, request));
    }
}
