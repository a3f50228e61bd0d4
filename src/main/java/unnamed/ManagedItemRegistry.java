/*
 * Keeps NotificationTask items in a SparseArray keyed by notification id, at most one per id.
 * Callers add items with put and change their state through updateAndSetState or setStateAndStop.
 * destroy and destroyAll remove items from the registry before calling cancel2 on them.
 */
package unnamed;

import android.util.SparseArray;

public class ManagedItemRegistry<T extends NotificationTask> {

    private final SparseArray<T> items = new SparseArray<>();

    public void destroy(int id) {
        T item = remove(id);
        if (item == null) return;

        item.cancel2();
    }

    public void put(T item) {
        // Any item already under this id is replaced without cancel2 being called on it.
        items.remove(item.getNotificationId());
        items.put(item.getNotificationId(), item);
    }
    public void destroyAll() {
        // Loops over a copy after clearing the live array, so cancel2 callbacks that touch the
        // registry find it empty and cannot disturb the loop.
        SparseArray<T> clone = items.clone();
        items.clear();
        for (int i = 0; i < clone.size(); i++) {
            clone.get(clone.keyAt(i)).cancel2();
        }
    }

    public void updateAndSetState(int id, int notificationLevel, int state) {
        T mapping = get(id);
        if (mapping == null) return;

        // State is always set to 3 here; the state argument goes to update instead.
        mapping.setState(3);
        mapping.update(notificationLevel, state);
    }

    public void setStateAndStop(int id, int state) {
        T mapping = get(id);
        if (mapping == null) return;

        mapping.setState(state);
        mapping.notifyNow(false);
    }

    public T get(int id) {
        return items.get(id);
    }

    public T remove(int id) {
        T mapping = get(id);
        if (mapping == null) return null;

        items.remove(id);
        return mapping;
    }

    public boolean contains(int id) {
        return get(id) != null;
    }
}
