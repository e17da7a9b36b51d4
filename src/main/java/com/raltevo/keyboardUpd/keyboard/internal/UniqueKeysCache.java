/*
 * Interns Key objects so that equal keys share one instance: getUniqueKey returns the first equal
 * key stored while caching is on. newInstance gives a HashMap-backed cache that starts disabled,
 * and NO_CACHE hands every key back unchanged.
 */
package com.raltevo.keyboardUpd.keyboard.internal;

import com.raltevo.keyboardUpd.keyboard.Key;

import java.util.HashMap;

public abstract class UniqueKeysCache {

    public abstract Key getUniqueKey(Key key);

    public abstract void setEnabled(boolean enabled);

    public abstract void clear();

    public static UniqueKeysCache newInstance() {
        return new UniqueKeysCacheImpl();
    }

    public static final UniqueKeysCache NO_CACHE = new UniqueKeysCache() {
        @Override
        public void clear() {
        }

        @Override
        public Key getUniqueKey(Key key) {
            return key;
        }

        @Override
        public void setEnabled(boolean enabled) {
        }
    };

    private static final class UniqueKeysCacheImpl extends UniqueKeysCache {
        /**
         * Maps each key to itself, so a lookup with an equal key yields the stored instance;
         * matching relies on Key's equals and hashCode.
         */
        private final HashMap<Key, Key> mCache = new HashMap<>();
        private boolean mEnabled;

        UniqueKeysCacheImpl() {
        }

        @Override
        public void setEnabled(boolean enabled) {
            mEnabled = enabled;
        }

        @Override
        public void clear() {
            mCache.clear();
        }

        @Override
        public Key getUniqueKey(Key key) {
            // The flag starts false, so nothing is cached until setEnabled(true); disabling leaves
            // stored entries until clear.
            if (!mEnabled) return key;
            Key existing = mCache.get(key);
            if (existing != null) {
                return existing;
            } else {
                mCache.put(key, key);
                return key;
            }
        }
    }
}
