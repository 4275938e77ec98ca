package uk.co.syvito.camviewer.service;

import android.util.SparseArray;

import java.lang.reflect.ParameterizedType;

/**
 * Base of the players that play a video through a camera service: takes, from the services it is
 * given, the one of the type the subclass names (null when there is none).
 */
public abstract class AbstractServiceMediaPlayer<T extends CameraService> {

    protected T cameraService;

    @SuppressWarnings("unchecked")
    public AbstractServiceMediaPlayer(SparseArray services) {
        // T is read from the direct generic superclass of the runtime class. A subclass must
        // extend this with a concrete type argument, or this cast throws.
        final Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        for (int i = 0; i < services.size(); i++) {
            // When several services match, the last one wins.
            if (type.isInstance(services.valueAt(i))) {
                cameraService = (T) services.valueAt(i);
            }
        }
    }
}
