package app.util.collection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A linked list of key value entries which may be modified while it is being iterated.
 * Every iterator handed out by this class is registered as a {@link RemovalListener},
 * so that removing an entry during iteration keeps the iterator in a consistent state.
 *
 * @param <K> Type of keys contained in this map.
 * @param <V> Type of values contained in this map.
 */
public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * Current list head.
     */
    public Node<K, V> head;

    /**
     * Current list tail.
     */
    public Node<K, V> tail;

    /**
     * Map of iterator listeners.
     */
    public WeakHashMap<RemovalListener<K, V>, Boolean> listeners = new WeakHashMap<>();

    /**
     * Current size of the list.
     */
    public int count = 0;

    /**
     * Gets the oldest inserted entry head
     */
    @Nullable
    public Map.Entry<K, V> eldest() {
        return head;
    }

    /**
     * Checks if a key is added in this map
     *
     * @param key The key which is searched
     * @return The node, {@code null} if it's not exist
     */
    @Nullable
    public Node<K, V> find(@NonNull K key) {
        // Linear scan from the head using equals on each stored key, so stored keys must be
        // non-null. With duplicate keys, the oldest match is returned.
        Node<K, V> p = head;
        while (p != null && !p.key.equals(key)) {
            p = p.next;
        }
        return p;
    }

    /**
     * Creates an iterator which also returns the entries added during iteration
     */
    @NonNull
    public ForwardIterator forwardIterator() {
        // Reads the head and the next links live, so entries appended after creation are still
        // visited. It is registered so that removals can move its cursor.
        ForwardIterator iterator = new ForwardIterator();
        listeners.put(iterator, false);
        return iterator;
    }

    /**
     * Gets the newest inserted entry tail
     */
    @Nullable
    public Map.Entry<K, V> newest() {
        return tail;
    }

    /**
     * Iterate the map by reverse order
     */
    @NonNull
    public Iterator<Map.Entry<K, V>> descendingIterator() {
        // The range is fixed from the current tail back to the current head, so entries appended
        // later are not visited.
        DescendingIterator iterator = new DescendingIterator<>(tail, head);
        listeners.put(iterator, false);
        return iterator;
    }

    /**
     * Adds at the tail without looking for an existing key; putIfAbsent is the path that keeps
     * keys unique. A null tail marks an empty list.
     */
    @NonNull
    public Node<K, V> append(K key, V value) {
        Node<K, V> newNode = new Node<>(key, value);
        count++;

        if (tail == null) {
            head = newNode;
            tail = newNode;
            return newNode;
        }
        tail.next = newNode;
        newNode.prev = tail;
        tail = newNode;
        return newNode;
    }

    /**
     * Checks if the given object is an instance of {@code SafeIterableMap} and
     * it has the same size and equal entries in the same order
     *
     * @param obj The object which is verified
     * @return {@code True} if the object is this map or all the conditions are ok
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap map = (SafeIterableMap) obj;
        // The size check is a shortcut. The final hasNext test still covers lists that change
        // length during the walk.
        if (size() != map.size()) {
            return false;
        }
        // Entries are compared pairwise in order, so the same entries in a different order are not
        // equal.
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    /**
     * When the key is present, the existing value is returned and left unchanged. Otherwise the
     * entry is appended and null is returned.
     */
    public V putIfAbsent(K key, V v) {
        Node<K, V> entry = find(key);
        if (entry != null) {
            return entry.value;
        }
        append(key, v);
        return null;
    }

    /**
     * Removes the specified object from this map.
     *
     * @param key The key of the entry need to be removed
     * @return The removed object or null.
     */
    public V remove(@NonNull K key) {
        Node<K, V> toRemove = find(key);
        if (toRemove == null) {
            return null;
        }
        count--;

        // Listeners are told before unlinking, while the node still has its prev and next links.
        // The iterators step through those links to reposition themselves.
        if (!listeners.isEmpty()) {
            for (RemovalListener<K, V> iter : listeners.keySet()) {
                iter.onRemoved(toRemove);
            }
        }

        if (toRemove.prev != null) {
            toRemove.prev.next = toRemove.next;
        } else {
            head = toRemove.next;
        }

        if (toRemove.next != null) {
            toRemove.next.prev = toRemove.prev;
        } else {
            tail = toRemove.prev;
        }

        toRemove.next = null;
        toRemove.prev = null;
        return toRemove.value;
    }

    /**
     * Calculated the hashcode sum of all the entry
     */
    @Override
    public int hashCode() {
        // Sum of the entry hashes. Maps equal under equals hold the same entries, so they give the
        // same total.
        int h = 0;
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            h += i.next().hashCode();
        }
        return h;
    }

    @NonNull
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // The range is fixed from the current head to the current tail, so entries appended later
        // are not returned. On an empty map the cursor starts null and hasNext is false at once.
        AscendingIterator iterator = new AscendingIterator<>(head, tail);
        listeners.put(iterator, false);
        return iterator;
    }

    /**
     * Gets the current size of the elements
     */
    public int size() {
        return count;
    }

    /**
     * Represents the string content of this map
     */
    @NonNull
    @Override
    public String toString() {
        // Example: entries a=1 then b=2 give "[a=1, b=2]", and an empty map gives "[]".
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Interface allowing to listen for the removed items
     *
     * @param <K> The key type of the map entry
     * @param <V> The value type of the map entry
     */
    public interface RemovalListener<K, V> {

        /**
         * Called whenever {@code node} is removed in the {@link SafeIterableMap}
         *
         * @param node The node which is removed
         */
        void onRemoved(Node<K, V> node);
    }

    /**
     * Iterator implementation which has the adding behavior, this means when
     * new iterable elements is added during iteration, both pre and post addition
     * elements are iterated.
     */
    public class ForwardIterator extends Object implements Iterator<Map.Entry<K, V>>, RemovalListener<K, V> {

        /**
         * Current iterable entry
         */
        public Node<K, V> current;

        /**
         * Whether the iteration has not returned any element yet
         */
        public boolean beforeFirst;

        /**
         * Creates an empty {@code ForwardIterator} instance
         */
        public ForwardIterator() {
            super();
            beforeFirst = true;
        }

        /**
         * Moves the cursor back when the current entry is removed from the {@link SafeIterableMap}
         *
         * @param entry The entry which is removed
         */
        @Override
        public void onRemoved(Node<K, V> entry) {
            // Stepping back to the predecessor makes the next call return the removed node's
            // successor once it is unlinked. If the head was removed, the iterator starts again
            // from the new head.
            if (entry == current) {
                current = current.prev;
                beforeFirst = current == null;
            }
        }

        /**
         * Returns the next element in the iteration.
         */
        @Override
        public Map.Entry<K, V> next() {
            if (beforeFirst) {
                beforeFirst = false;
                current = head;
            } else {
                // Once current is null past the end, it stays null.
                current = current != null ? current.next : null;
            }
            return current;
        }

        /**
         * Returns {@code true} if the iteration has more elements.
         */
        @Override
        public boolean hasNext() {
            if (beforeFirst) {
                return head != null;
            }
            return current != null && current.next != null;
        }
    }

    /**
     * Iterator implementation which goes from the first entry to the last one
     *
     * @param <K> The key type of the map entry
     * @param <V> The value type of the map entry
     */
    public static class AscendingIterator<K, V> extends LinkedIterator<K, V> {

        /**
         * Creates an ascending {@link Iterator} with the given initialized parameters
         *
         * @param start The first value
         * @param expectedEnd The last value
         */
        public AscendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        /**
         * When the end node is removed, the end moves back toward the start of an ascending walk,
         * which is its predecessor.
         */
        @Override
        public Node<K, V> stepEndpoint(Node<K, V> end) {
            return end.prev;
        }

        @Override
        public Node<K, V> stepCursor(Node<K, V> cursor) {
            return cursor.next;
        }
    }

    /**
     * Iterator implementation which goes from the last entry to the first one
     *
     * @param <K> The key type of the map entry
     * @param <V> The value type of the map entry
     */
    public static class DescendingIterator<K, V> extends LinkedIterator<K, V> {

        /**
         * Creates an descending {@link Iterator} with the given initialized parameters
         *
         * @param start The first value
         * @param expectedEnd The last value
         */
        public DescendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        /**
         * When the end node is removed, the end moves toward the start of a descending walk, which
         * is its successor.
         */
        @Override
        public Node<K, V> stepEndpoint(Node<K, V> end) {
            return end.next;
        }

        @Override
        public Node<K, V> stepCursor(Node<K, V> cursor) {
            return cursor.prev;
        }
    }

    /**
     * Abstract iterator over the nodes between a start and an end node. When a node
     * is removed during iteration, the cursor and the end are moved so that the
     * iteration stays valid.
     *
     * @param <K> The key type of the map entry
     * @param <V> The value type of the map entry
     */
    public static abstract class LinkedIterator<K, V> extends Object implements Iterator<Map.Entry<K, V>>, RemovalListener<K, V> {

        /**
         * Reference to the end part of the iterator zone
         */
        public Node<K, V> end;

        /**
         * Reference to the current iteration zone
         */
        public Node<K, V> cursor;

        /**
         * Creates a {@code LinkedIterator} instance with initialized parameters
         *
         * @param start Start position of the iterable zone
         * @param expectedEnd The end of the iterable zone
         */
        public LinkedIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super();
            end = expectedEnd;
            cursor = start;
        }

        /**
         * Moves the cursor and the end when the given {@code entry} is removed from the observed {@link SafeIterableMap}
         *
         * @param entry The entry which is removed
         */
        @Override
        public void onRemoved(Node<K, V> entry) {
            // Cursor and end on the same removed node means it was the last one left in range, and
            // clearing both ends the iteration. Because end is then null, the two checks below do
            // not match.
            if (end == entry && entry == cursor) {
                cursor = null;
                end = null;
            }
            // The end is stepped before the cursor advances, so advance compares against the
            // updated end. Example: with A, B, C, cursor on B and end on C, removing C moves the
            // end to B; next then returns B and iteration stops.
            if (end == entry) {
                end = stepEndpoint(end);
            }
            if (cursor == entry) {
                cursor = advance();
            }
        }

        /**
         * Returns the next element in the iteration.
         */
        @Override
        public Map.Entry<K, V> next() {
            Node<K, V> result = cursor;
            cursor = advance();
            return result;
        }

        /**
         * Stops at the end node, or at once when a removal cleared the end. Otherwise it steps one
         * node in this iterator's direction.
         */
        public final Node<K, V> advance() {
            if (cursor == end || end == null) {
                return null;
            }
            return stepCursor(cursor);
        }

        /**
         * Returns {@code true} if the iteration has more elements.
         */
        @Override
        public boolean hasNext() {
            return cursor != null;
        }

        /**
         * Gets the next endpoint value
         *
         * @param end The current endpoint
         * @return The next endpoint
         */
        public abstract Node<K, V> stepEndpoint(Node<K, V> end);

        /**
         * Gets the next cursor value
         *
         * @param cursor The current cursor
         * @return The next cursor value
         */
        public abstract Node<K, V> stepCursor(Node<K, V> cursor);
    }

    /**
     * Node based structure which represents a key value binding
     *
     * @param <K> The key type of the map entry
     * @param <V> The value type of the map entry
     */
    public static class Node<K, V> implements Map.Entry<K, V> {

        public final K key;
        public final V value;
        public Node<K, V> prev;
        public Node<K, V> next;

        /**
         * Creates a {@code Node} holding the given key and value
         *
         * @param key The entry key
         * @param value The entry value
         */
        public Node(K key, V value) {
            super();
            this.key = key;
            this.value = value;
        }

        /**
         * Only another Node can be equal. Key and value must be non-null here because their equals
         * is called.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node node = (Node) obj;
            return key.equals(node.key) && value.equals(node.value);
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        /**
         * Same XOR of key and value hashes as the Map.Entry contract uses for non-null fields.
         */
        @Override
        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

        /**
         * The value field is final, so entries cannot be changed in place.
         */
        @Override
        public V setValue(V obj) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }
}
