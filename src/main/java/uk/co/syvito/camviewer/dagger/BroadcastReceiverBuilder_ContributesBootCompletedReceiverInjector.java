package uk.co.syvito.camviewer.dagger;

import dagger.android.AndroidInjector;

import uk.co.syvito.camviewer.receiver.BootCompletedReceiver;

/**
 * Holder for the injector subcomponent that supplies dependencies to BootCompletedReceiver.
 */
public abstract class BroadcastReceiverBuilder_ContributesBootCompletedReceiverInjector {
    /**
     * The builder is given the BootCompletedReceiver being injected before it builds this
     * subcomponent.
     */
    public interface BootCompletedReceiverSubcomponent extends AndroidInjector<BootCompletedReceiver> {
        abstract class Builder extends AndroidInjector.Builder<BootCompletedReceiver> {
        }
    }
}
