// Stand-in for emoji2's FontProviderHelper (library internal, not served here): type only.
package provider;

public class FontProviderHelper {
}
