package app.sdk.component.image.loader.action;

import app.cache.strategy.BaseCacheStrategy;
import app.cache.strategy.DuplicateCheckStrategy;
import app.image.request.ImageRequest;

/**
 * The first step of every request.
 */
public class InitialAction extends BaseCacheStrategy {

    @Override
    public void process(ImageRequest imageRequest) {
        // An untagged request is keyed by its url, so different urls never share a load or a
        // cache entry.
        if (imageRequest.tag == null) {
            imageRequest.tag = imageRequest.url;
            imageRequest.setCacheKey(imageRequest.url);
        }
        imageRequest.pendingActions.add(new DuplicateCheckStrategy());
    }

    @Override
    public String getName() {
        return "initial";
    }
}
