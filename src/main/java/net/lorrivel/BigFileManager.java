package net.lorrivel;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the ignore list of big files. The list is saved in SharedPreferences as a JSON array, so it
 * survives a restart; it is saved again whenever an item is added or an ItemRemoved event says one
 * was taken off it.
 */
public class BigFileManager {
    private static final String TAG = "BigFileManager";
    private static final String FILE = "big_file";
    private static final String KEY_IGNORE_LIST = "ignore_list";

    private static BigFileManager instance;

    private final IgnoreList ignoreList;

    public static synchronized BigFileManager getInstance() {
        if (instance == null) {
            instance = new BigFileManager();
            EventBusManager.getInstance().register(instance);
        }
        return instance;
    }

    BigFileManager() {
        ignoreList = new IgnoreList(load());
    }

    public IgnoreList getIgnoreList() {
        return ignoreList;
    }

    /** Adds a file to the ignore list unless it is on it already, and saves the list. */
    public void addToIgnoreList(BigFileItem item) {
        if (!ignoreList.getItems().contains(item)) {
            ignoreList.getItems().add(item);
            save();
        }
    }

    @Subscribe
    public void onItemRemoved(IgnoreListEvent.ItemRemoved event) {
        ignoreList.getItems().remove(event.getItem());
        save();
    }

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static List<BigFileItem> load() {
        List<BigFileItem> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs().getString(KEY_IGNORE_LIST, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                items.add(new BigFileItem(object.getString("path"), object.getLong("size")));
            }
        } catch (JSONException e) {
            Log.w(TAG, "ignore list unreadable", e);
        }
        return items;
    }

    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (BigFileItem item : ignoreList.getItems()) {
                array.put(new JSONObject().put("path", item.getPath()).put("size", item.getSize()));
            }
        } catch (JSONException e) {
            Log.w(TAG, "ignore list not saved", e);
            return;
        }
        prefs().edit().putString(KEY_IGNORE_LIST, array.toString()).apply();
    }

    /** The ignore list; getItems() is the live list, which IgnoreGroup.removeFile removes from. */
    public static class IgnoreList {
        private final List<BigFileItem> items;

        IgnoreList(List<BigFileItem> items) {
            this.items = items;
        }

        public List<BigFileItem> getItems() {
            return items;
        }
    }
}
