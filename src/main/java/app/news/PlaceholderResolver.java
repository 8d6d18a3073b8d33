package app.news;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import app.utils.AppInfo;
import app.utils.AppUtils;

import java.util.Map;

public abstract class PlaceholderResolver {
    /**
     * Resolves name placeholders inside the provided template.
     *
     * <p>Placeholders in {@code @key@} format are looked up in
     * {@link AppInfo#getCache()}: the value for the current language is used,
     * otherwise the {@code "*"} value. Only the first matching placeholder is
     * replaced. When nothing matches, the original template is emitted.</p>
     *
     * @param template Source string that may contain placeholders in
     * {@code @key@} format.
     * @return Deferred resolver emitting the processed template.
     */
    public static Single<String> resolve(String template) {
        return Single.create(e -> replacePlaceholders(template, e));
    }

    /**
     * Always emits exactly one success value, either the processed or the untouched template, and
     * never an error.
     */
    private static void replacePlaceholders(String template, SingleEmitter<String> emitter) {
        String result = null;

        Map<String, Map<String, String>> cache = AppInfo.getCache();

        if (cache != null) {
            // Map iteration order decides which key wins when the template holds several known
            // placeholders, because the loop stops at the first replacement.
            for (Map.Entry<String, Map<String, String>> entry : cache.entrySet()) {
                String placeholder = "@" + entry.getKey() + "@";

                if (template.contains(placeholder)) {
                    // The language code is lowercased before lookup, so cache keys must be
                    // lowercase; "*" is the fallback for any other language.
                    if (entry.getValue().containsKey(AppUtils.getLanguageCode().toLowerCase())) {
                        // we have such language
                        result = template.replace(placeholder, entry.getValue().get(AppUtils.getLanguageCode().toLowerCase()));
                    } else if (entry.getValue().containsKey("*")) {
                        // String.replace swaps every occurrence of this one placeholder. For
                        // example, "@a@-@a@" with "x" becomes "x-x".
                        result = template.replace(placeholder, entry.getValue().get("*"));
                    }
                }

                // A matching placeholder whose entry has neither the language nor "*" leaves
                // result null, so the next key is tried.
                if (result != null) {
                    break;
                }
            }

            if (result != null) {
                emitter.onSuccess(result);
            } else {
                emitter.onSuccess(template);
            }
        } else {
            emitter.onSuccess(template);
        }
    }
}
