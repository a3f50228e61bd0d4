/*
 * Collects WifiApInfo entries under one name. The group keeps the highest level seen as its
 * priority and is flagged once any member is connected. The constructor needs a first item, so
 * getFirst always has an element to return.
 */
package unnamed;

import com.obraren.app.StringCodec;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup {

    private String name;

    private int priority;

    private boolean flagged = false;

    private final List<WifiApInfo> items = new ArrayList<>();

    public ItemGroup(WifiApInfo firstItem) {
        this.priority = firstItem.level;
        if (firstItem.connected) {
            this.flagged = true;
        }
        this.items.add(firstItem);
    }

    @Override
    public String toString() {
        return StringCodec.decodeText("")
                + this.name + '\''
                + StringCodec.decodeText("") + this.priority
                + StringCodec.decodeText("") + this.flagged
                + StringCodec.decodeText("") + this.items
                + '}';
    }

    public WifiApInfo getFirst() {
        return this.items.get(0);
    }

    public void add(WifiApInfo item) {
        // Priority only rises and flagged never resets: a group started at level 2, with items at
        // 5 and then 3 added, keeps priority 5.
        if (item.level > this.priority) {
            this.priority = item.level;
        }
        if (item.connected) {
            this.flagged = true;
        }
        this.items.add(item);
    }

    public int getPriority() {
        return this.priority;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    /**
     * Returns the live list, so anything a caller adds through it changes the group without
     * updating priority or flagged.
     */
    public List<WifiApInfo> getItems() {
        return this.items;
    }
}
