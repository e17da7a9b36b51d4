package com.raltevo.keyboardUpd.keyboard;

import java.util.Objects;

/**
 * A key's value, its code and label; equal values are equal keys, which UniqueKeysCache relies on.
 */
public class Key {
    private final int mCode;
    private final String mLabel;

    public Key(int code, String label) {
        mCode = code;
        mLabel = label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Key)) return false;
        Key other = (Key) o;
        // Objects.equals makes two null labels equal.
        return mCode == other.mCode && Objects.equals(mLabel, other.mLabel);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal keys hash alike.
        return Objects.hash(mCode, mLabel);
    }
}
