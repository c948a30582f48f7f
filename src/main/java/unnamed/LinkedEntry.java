/*
 * A map entry that is also a node in a tree (left, right, parent, height) and in a circular doubly
 * linked ring (next, prev). The header constructor makes a one-node ring that points to itself.
 * Each node constructor splices the new entry between the prev and next it is given. Equality and
 * hashing follow the Map.Entry contract on key and value. Every method switches on kind, but both
 * branches compute the same result.
 */
package unnamed;

import java.util.Map;

public final class LinkedEntry implements Map.Entry {
    /**
     * Set to 0 by the five-argument constructor, to 1 by the six-argument one, and to any caller
     * value by the header constructor.
     */
    public final int kind;

    public Map.Entry left;
    public Map.Entry next;
    public Map.Entry parent;
    public Map.Entry prev;
    public Map.Entry right;
    /**
     * Node constructors start this at 1; the header leaves it at 0.
     */
    public int height;
    /**
     * When false, setValue refuses null.
     */
    public final boolean allowNullValue;
    public final Object key;
    public Object value;


    /**
     * Header constructor: the key is null and next and prev both point to this object, so an empty
     * ring is this single node.
     */
    public LinkedEntry(boolean allowNull, int kind) {
        this.kind = kind;
        this.key = null;
        this.allowNullValue = allowNull;
        this.next = this;
        this.prev = this;
    }

    /**
     * Splices the node into the ring by rewriting prev.next and next.prev, so prev and next should
     * be neighbours. Example: with an empty header H, passing H as both gives H <-> node <-> H.
     */
    public LinkedEntry(boolean allowNullValue, LinkedEntry parent, Object key, LinkedEntry next, LinkedEntry prev) {
        this.kind = 0;
        this.parent = parent;
        this.key = key;
        this.allowNullValue = allowNullValue;
        this.height = 1;
        this.next = next;
        this.prev = prev;
        prev.next = this;
        next.prev = this;
    }

    /**
     * Same splice as above but with kind 1; the byte argument is never read and only selects this
     * overload.
     */
    public LinkedEntry(boolean allowNull, LinkedEntry parent, Object key, LinkedEntry next, LinkedEntry prev, byte a) {
        this.kind = 1;
        this.parent = parent;
        this.key = key;
        this.allowNullValue = allowNull;
        this.height = 1;
        this.next = next;
        this.prev = prev;
        prev.next = this;
        next.prev = this;
    }

    @Override
    public final boolean equals(Object o) {

        switch (kind) {
            case 0:
                if (o instanceof Map.Entry) {
                    Map.Entry other = (Map.Entry) o;
                    // Null-safe comparison: a null key matches only a null key; otherwise
                    // key.equals decides.
                    if (key == null ? other.getKey() == null : key.equals(other.getKey())) {

                        if (value == null ? other.getValue() == null : value.equals(other.getValue())) {
                            return true;
                        }
                    }
                }
                return false;
            default:
                if (o instanceof Map.Entry) {
                    Map.Entry other = (Map.Entry) o;
                    if (key == null ? other.getKey() == null : key.equals(other.getKey())) {
                        if (value == null ? other.getValue() == null : value.equals(other.getValue())) {
                            return true;
                        }
                    }
                }
                return false;
        }


    }

    @Override
    public final Object getKey() {
        switch (kind) {
            case 0:
                return key;
            default:
                return key;
        }
    }

    @Override
    public final Object getValue() {

        switch (kind) {
            case 0:
                return this.value;
            default:
                return this.value;
        }


    }

    @Override
    public final int hashCode() {
        switch (kind) {
            case 0:
                // XOR of the key and value hashes, with null counting as 0, so equal entries hash
                // alike. Example: key hash 5 with a null value gives 5.
                int keyHash = this.key == null ? 0 : key.hashCode();

                int valHash = this.value == null ? 0 : this.value.hashCode();

                return keyHash ^ valHash;
            default:
                keyHash = this.key == null ? 0 : key.hashCode();
                valHash = this.value == null ? 0 : this.value.hashCode();

                return keyHash ^ valHash;

        }
    }

    @Override
    public final Object setValue(Object v) {

        switch (kind) {
            case 0:
                // A refused null goes to Preconditions.reportNull; if that call returns, the old
                // value stays and null is returned.
                if (v == null && !this.allowNullValue) {
                    Preconditions.reportNull("value == null");
                    return null;
                }
                var oldValue = this.value;
                this.value = v;
                return oldValue;
            default:
                if (v == null && !allowNullValue) {
                    Preconditions.reportNull("value == null");
                    return null;
                }
                oldValue = this.value;
                this.value = v;
                return oldValue;

        }


    }

    @Override
    public final String toString() {

        switch (kind) {
            case 0:
                return key + "=" + value;
            default:
                // String.valueOf prints null as "null", so this branch yields the same text as the
                // concatenation in case 0.
                String s = String.valueOf(key);
                String s2 = String.valueOf(value);
                StringBuilder sb = new StringBuilder(s.length() + 1 + s2.length());
                sb.append(s);
                sb.append("=");
                sb.append(s2);
                return sb.toString();
        }

    }
}
