// Stand-in for emoji2's EmojiCompat.MetadataRepoLoaderCallback (library, not served here); in the code
// this role shares the name dialog.DialogHelper with an app helper, so it takes its own name here.
package androidx.emoji2.text;

import storage.EmojiMetadata;

/**
 * An interface taking EmojiMetadata here; emoji2's is an abstract class taking MetadataRepo.
 */
public interface MetadataRepoLoaderCallback {
    void onLoaded(EmojiMetadata metadata);

    void onFailed(Throwable throwable);
}
