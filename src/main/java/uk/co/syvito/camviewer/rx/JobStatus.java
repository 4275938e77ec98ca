package uk.co.syvito.camviewer.rx;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.io.Serializable;

/**
 * Progress of a job over a list of items: the item being worked on, its progress in percent and
 * either a secondary progress or a text such as "2 of 5".
 */
@AutoValue
public abstract class JobStatus<T extends Serializable> {

    public static <T extends Serializable> JobStatus<T> create(int progress, int secondary, T object) {
        // The text is null in this form, which is why getTotalProgressString is nullable.
        return new AutoValue_JobStatus<>(progress, secondary, null, object);
    }

    public static <T extends Serializable> JobStatus<T> create(int progress, String totalProgressString, T object) {
        // Secondary is 0 in this form; whether the text is null tells the two forms apart.
        return new AutoValue_JobStatus<>(progress, 0, totalProgressString, object);
    }

    public abstract int getProgress();

    public abstract int getSecondary();

    @Nullable
    public abstract String getTotalProgressString();

    public abstract T getObject();
}
