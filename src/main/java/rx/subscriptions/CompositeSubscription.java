package rx.subscriptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.exceptions.Exceptions;

/**
 * Subscription that can contain multiple other Subscriptions.
 * <p>
 * If you unsubscribe from this, all of its children are unsubscribed.
 */
public final class CompositeSubscription implements Subscription {

    /**
     * Null until the first add, so an unused composite allocates no set; every reader treats null
     * as empty.
     */
    private Set<Subscription> subscriptions;
    /**
     * Volatile so the unlocked fast-path checks see a true set under the lock; it only ever goes
     * from false to true.
     */
    private volatile boolean unsubscribed;

    @Override
    public boolean isUnsubscribed() {
        return unsubscribed;
    }

    /**
     * can add subscriptions later
     */
    public CompositeSubscription() {
    }

    /**
     * Adds a new {@link Subscription} to this {@code CompositeSubscription} if the {@code CompositeSubscription} is not yet unsubscribed. If the {@code CompositeSubscription} <em>is</em> unsubscribed, {@code add} will indicate
     * this by explicitly unsubscribing the new {@code Subscription} as well.
     *
     * @param s
     *          the {@link Subscription} to add
     */
    public void add(final Subscription s) {
        // A child that is already unsubscribed is neither stored nor unsubscribed again.
        if (s.isUnsubscribed()) {
            return;
        }
        if (!unsubscribed) {
            synchronized (this) {
                // Rechecked under the lock because unsubscribe may have run between the unlocked
                // check and taking the lock.
                if (!unsubscribed) {
                    if (subscriptions == null) {
                        subscriptions = new HashSet<Subscription>(4);
                    }
                    subscriptions.add(s);
                    return;
                }
            }
        }
        // call after leaving the synchronized block so we're not holding a lock while executing this
        s.unsubscribe();
    }

    /**
     * add array of subscriptions
     * 
     * @param subscriptions
     */
    public void addAll(final Subscription... subscriptions) {
        // Unlike add, children already unsubscribed are still unsubscribed again when this
        // composite is unsubscribed.
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    if (this.subscriptions == null) {
                        this.subscriptions = new HashSet<Subscription>(subscriptions.length);
                    }
                    for (final Subscription s : subscriptions) {
                        if (!s.isUnsubscribed()) {
                            this.subscriptions.add(s);
                        }
                    }
                    return;
                }
            }
        }
        // call after leaving the synchronized block so we're not holding a lock while executing this
        for (final Subscription s : subscriptions) {
            s.unsubscribe();
        }
    }

    /**
     * Removes a {@link Subscription} from this {@code CompositeSubscription}, and unsubscribes the {@link Subscription}.
     *
     * @param subscription
     *          the {@link Subscription} to remove
     */
    public void remove(final Subscription subscription) {
        if (unsubscribed) {
            return;
        }
        final boolean unsubscribe;
        synchronized (this) {
            // Nothing to remove once unsubscribed, because unsubscribe has already handed the
            // whole set to unsubscribeFromAll.
            if (unsubscribed || subscriptions == null) {
                return;
            }
            unsubscribe = subscriptions.remove(subscription);
        }
        if (unsubscribe) {
            // if we removed successfully we then need to call unsubscribe on it (outside of the lock)
            subscription.unsubscribe();
        }
    }

    /**
     * Unsubscribes any subscriptions that are currently part of this {@code CompositeSubscription} and remove them from the {@code CompositeSubscription} so that the {@code CompositeSubscription} is empty and able to manage
     * new subscriptions.
     */
    public void clear() {
        if (unsubscribed) {
            return;
        }
        Collection<Subscription> unsubscribe;
        synchronized (this) {
            if (unsubscribed || subscriptions == null) {
                return;
            } else {
                // The set is detached under the lock and unsubscribed outside it; later adds start
                // a fresh set because unsubscribed stays false.
                unsubscribe = subscriptions;
                subscriptions = null;
            }
        }
        unsubscribeFromAll(unsubscribe);
    }

    /**
     * Unsubscribes itself and any subscriptions that are currently part of this {@code CompositeSubscription}.
     * <p>
     * Subscriptions added after this method is called are unsubscribed immediately.
     */
    @Override
    public void unsubscribe() {
        if (!unsubscribed) {
            Collection<Subscription> unsubscribe;
            synchronized (this) {
                if (unsubscribed) {
                    return;
                }
                // Setting the flag and detaching the set in one locked step means a concurrent add
                // either lands in this set or unsubscribes its child itself.
                unsubscribed = true;
                unsubscribe = subscriptions;
                subscriptions = null;
            }
            // we will only get here once
            unsubscribeFromAll(unsubscribe);
        }
    }

    /**
     * Every child is unsubscribed even if earlier ones throw; the collected errors are thrown
     * together afterwards.
     */
    private static void unsubscribeFromAll(Collection<Subscription> subscriptions) {
        if (subscriptions == null) {
            return;
        }
        List<Throwable> es = null;
        for (Subscription s : subscriptions) {
            try {
                s.unsubscribe();
            } catch (Throwable e) {
                if (es == null) {
                    es = new ArrayList<Throwable>();
                }
                es.add(e);
            }
        }
        Exceptions.throwIfAny(es);
    }

    /**
     * Indicates whether this {@code CompositeSubscription} contains any {@link Subscription}s.
     *
     * @return {@code true} if this {@code CompositeSubscription} contains one or more {@link Subscription}s, {@code false} otherwise
     */
    public boolean hasSubscriptions() {
        if (!unsubscribed) {
            synchronized (this) {
                return !unsubscribed && subscriptions != null && !subscriptions.isEmpty();
            }
        }
        return false;
    }
}
