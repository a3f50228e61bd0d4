/*
 * Builds a debug screen with two sub-pages for composing route strings: a commercialization page
 * and a web page. Each sub-page has a copy item that shows a working value held in a field of this
 * object. Its edit, choice, switch and button items rewrite that field in their callbacks, then
 * ask the copy item to refresh through its update listener. The web page can save its working
 * value into a history list kept in DebugPrefs, which its history chooser reads back.
 * getDebugModel is the entry point; each sub-page is wrapped in a MISettingButton2 button and
 * appended to a top-level model.
 */
package com.obraren.tool.tooldebug.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obraren.app.StringCodec;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.debugtools.model.subitem.DebugModelItemButtonFac;
import com.obraren.debugtools.model.subitem.DebugModelItemChangeFac;
import com.obraren.debugtools.model.subitem.DebugModelItemCopyFac;
import com.obraren.debugtools.model.subitem.DebugModelItemEditFac;
import com.obraren.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.obraren.debugtools.model.subitem.ExpandItem;
import com.obraren.sceneadsdk.debug.DebugPrefs;

import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ToastUtils2;

/**
 * 创建调试路由页面
 **/
public class DebugCreateRoute implements Serializable {

    /**
     * 模板路由---商业化页面---基本值
     */
    private String commercializeValue_base = StringCodec.decodeText("");
    /**
     * Working value shown by the commercialization copy item. The preset and suffix edit items
     * rebuild it from commercializeValue_base, while the JSON item appends to whatever it
     * currently holds.
     */
    private String commercializeValue = StringCodec.decodeText("");

    /**
     * 模板路由---web页面---基本值
     */
    private String web_webRouteValue = StringCodec.decodeText("");
    private boolean web_isOfficialUrl = false;
    /**
     * Read by the full-screen switch as its initial state and appended by
     * getWeb_webRouteValue_base, so the base web value always carries the current flag.
     */
    private boolean web_isFullScreen = true;

    /**
     * Recomputed on every call from a decoded prefix plus the current flag, so it follows the
     * switch: after the switch is turned off the appended text is "false", after it is turned on
     * it is "true".
     */
    private String getWeb_webRouteValue_base() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringCodec.decodeText(""));
        sb.append(web_isFullScreen);
        return sb.toString();
    }

    /**
     * 模板路由---淘宝页面---基本值
     */
    private String taobao_taobaoRouteValue_base = StringCodec.decodeText("");

    /**
     * Each call builds fresh items, but they all read and write this object's fields, so values
     * composed on one visit remain when the screen is rebuilt from the same instance. The
     * commercialization page is appended before the web page.
     */
    public DebugModel getDebugModel(Activity context) {

        DebugModelItem commercializeConfig = commercializeConfig(context);
        DebugModelItem web = webConfig(context);
        return DebugModel.newDebugModel(context, StringCodec.decodeText("")).appendItem(commercializeConfig).appendItem(web);
    }


    /**
     * 商业化配置
     */
    private DebugModelItem commercializeConfig(Activity context) {
        DebugModel commercializeDebugModel = DebugModel.newDebugModel(context, StringCodec.decodeText(""));


        // 配置基本地址 ---------------------------------------------
        DebugModelItemCopyFac.DebugModelItemCopy debugModelItem01 = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                return commercializeValue;
            }

            @Override
            public String showTitle() {
                return StringCodec.decodeText("");
            }
        });


        // 在基本值后追加输入值 ---------------------------------------------
        DebugModelItem debugModelItem02 = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String showTitle() {
                return StringCodec.decodeText("");
            }

            @Override
            public String editDialogTitleShow() {
                return StringCodec.decodeText("");
            }

            @Override
            public String defaultValue() {
                return "";
            }

            @Override
            public boolean onChangeValue(Context context, String newString) {
                // Replaces rather than appends: with base B, entering "x" and then "y" leaves B +
                // "y", and any earlier preset or JSON suffix is dropped.
                commercializeValue = commercializeValue_base + newString;
                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = debugModelItem01.getUpdateListener();
                // The listener may not be set yet, for example before the copy item has been
                // shown, so the refresh is skipped when it is null.
                if (updateListener != null) {
                    updateListener.update();
                }
                // Input is always accepted here, unlike the JSON item below, which returns false
                // when its precondition fails.
                return true;
            }

            @Override
            public String rightButtonShow() {
                return StringCodec.decodeText("");
            }
        });

        // 选择预设值 ---------------------------------------------
        DebugModelItem debugModelItem03 = new DebugModelItemChangeFac().create(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String>() {
            @Override
            public String showTitle() {
                return StringCodec.decodeText("");
            }

            @Override
            public String defaultChange() {
                return "";
            }

            @Override
            public List<ExpandItem<String>> defaultValue() {
                // The preset list is rebuilt on every call and always holds the same four fixed
                // entries.
                List<ExpandItem<String>> expandItems = new ArrayList<>();

                ExpandItem<String> expandItem1 = new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringCodec.decodeText("");
                    }

                    @Override
                    public String data() {
                        return StringCodec.decodeText("");
                    }
                };
                expandItems.add(expandItem1);

                ExpandItem<String> expandItem2 = new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringCodec.decodeText("");
                    }

                    @Override
                    public String data() {
                        return StringCodec.decodeText("");
                    }
                };
                expandItems.add(expandItem2);

                ExpandItem<String> expandItem3 = new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringCodec.decodeText("");
                    }

                    @Override
                    public String data() {
                        return StringCodec.decodeText("");
                    }
                };
                expandItems.add(expandItem3);

                ExpandItem<String> expandItem4 = new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringCodec.decodeText("");
                    }

                    @Override
                    public String data() {
                        return StringCodec.decodeText("");
                    }
                };
                expandItems.add(expandItem4);
                return expandItems;
            }

            @Override
            public void onChangeValue(Context context, ExpandItem<String> newValue) {
                // Same replace semantics as the suffix edit item: the chosen preset's data goes
                // directly after the base, discarding any earlier edit or JSON suffix.
                commercializeValue = commercializeValue_base + newValue.data();
                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = debugModelItem01.getUpdateListener();
                if (updateListener != null) {
                    updateListener.update();
                }
            }
        });

        // 追加JSON参数 ---------------------------------------------
        DebugModelItem debugModelItem04 = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String showTitle() {
                return StringCodec.decodeText("");
            }

            @Override
            public String editDialogTitleShow() {
                return StringCodec.decodeText("");
            }

            @Override
            public String defaultValue() {
                return "";
            }

            @Override
            public boolean onChangeValue(Context context, String newString) {
                // The JSON parameter may only be appended once the working value contains a
                // decoded marker; otherwise a toast is shown and the input is rejected without
                // changing the value.
                if (!commercializeValue.contains(StringCodec.decodeText(""))) {
                    Toast.makeText(context, StringCodec.decodeText(""), Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Wraps the raw input as the string value of a single-key JSON object, so quotes
                // and backslashes in the input are escaped by JSONObject.
                JSONObject obj = new JSONObject();
                try {
                    obj.put(StringCodec.decodeText(""), newString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Appends to the current value, not to the base, so each accepted entry stacks: V
                // becomes V + separator + {"key":"a"}, and a second entry adds another object
                // after that.
                commercializeValue = commercializeValue + StringCodec.decodeText("") + obj.toString();
                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = debugModelItem01.getUpdateListener();
                if (updateListener != null) {
                    updateListener.update();
                }
                return true;
            }

            @Override
            public String rightButtonShow() {
                return StringCodec.decodeText("");
            }
        });

        DebugModelItem debugModelItem05 = new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingButton(StringCodec.decodeText("")) {
            @Override
            public void onClick(Context context) {
            }
        });

        // Each sub-page gets its own route-input item from the shared helper, so the two pages do
        // not share one item instance.
        DebugModelItem debugModelItem06 = getInputRouteUrl();

        // Items are appended in display order, which differs from creation order: the preset
        // chooser comes before the suffix edit item.
        commercializeDebugModel
                .appendItem(debugModelItem01)
                .appendItem(debugModelItem03)
                .appendItem(debugModelItem02)
                .appendItem(debugModelItem04)
                .appendItem(debugModelItem05)
                .appendItem(debugModelItem06);

        // The sub-page is not returned directly; it is carried by a button item, and that button
        // is what the top-level model lists.
        DebugModelItem debugModelItem07 = new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingButton2(StringCodec.decodeText(""), commercializeDebugModel));
        return debugModelItem07;
    }

    /**
     * 记录value
     */
    private void saveDebugCreateRoute_historyRecord(String recordValue) {
        // Loads the stored history as a JSON string array; a null result, such as when nothing has
        // been saved yet, is replaced by an empty list.
        List<String> records = JSON.parseArray(getDebugCreateRoute_historyRecord(), String.class);
        if (records == null) {
            records = new ArrayList<>();
        }
        // The newest value is inserted at the front of the list.
        records.add(0, recordValue);

        // At most one entry is dropped per save: a list that grows to 21 loses the element at
        // index 20.
        if (records.size() > 20) {
            //把原来的给删除
            records.remove(20);
        }
        // Converting to a HashSet collapses duplicate values into one entry, and because its
        // iteration order is unspecified, the saved array is not kept newest-first.
        HashSet<String> hashSet = new HashSet<>(records);
        String recordDatas = JSON.toJSONString(hashSet);

        // The getter below reads the stored text back, returning null when nothing has been saved.
        DebugPrefs.getInstance().putString(StringCodec.decodeText(""), recordDatas);
    }

    private static String getDebugCreateRoute_historyRecord() {

        // Returns null when no history exists; both callers check for that before using the
        // result.
        return DebugPrefs.getInstance().getString(StringCodec.decodeText(""), null);
    }


    /**
     * 输入路由地址
     */
    private DebugModelItem getInputRouteUrl() {
        // Route-input item built from the jump-test factory. The callback below only validates the
        // input; what is done with accepted text is handled inside the factory's item.
        DebugModelItemEditFac.DebugModelItemEdit debugModelItem06 = DebugModelItemEditFac.createJumpTestItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit("",
                StringCodec.decodeText(""),
                StringCodec.decodeText(""),
                StringCodec.decodeText("")) {

            @Override
            public String defaultValue() {
                return StringCodec.decodeText("");
            }

            @Override
            public boolean onChangeValue(Context context, String newString) {
                // TextUtils.isEmpty treats null and "" alike, so both show a toast and are
                // rejected.
                if (TextUtils.isEmpty(newString)) {
                    ToastUtils2.createToast(context, StringCodec.decodeText(""), Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            }
        });
        return debugModelItem06;
    }

    /**
     * web配置
     */
    private DebugModelItem webConfig(Activity mContext) {

        // Web sub-page model; its copy item shows web_webRouteValue.
        DebugModel webDebugModel = DebugModel.newDebugModel(mContext, StringCodec.decodeText(""));

        // 配置基本地址---------------------------------
        DebugModelItemCopyFac.DebugModelItemCopy debugModelItem01 = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                return web_webRouteValue;
            }

            @Override
            public String showTitle() {
                return StringCodec.decodeText("");
            }
        });


        // 历史记录---------------------------------
        DebugModelItem debugModelItem02 = new DebugModelItemChangeFac().create(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String>() {
            @Override
            public String showTitle() {
                return StringCodec.decodeText("");
            }

            @Override
            public String defaultChange() {
                return "";
            }

            @Override
            public List<ExpandItem<String>> defaultValue() {
                List<ExpandItem<String>> expandItems = new ArrayList<>();

                // History is re-read from DebugPrefs each time the chooser asks for its entries,
                // so values saved with the button below can appear on a later call.
                String debugCreateRoute_historyRecord = getDebugCreateRoute_historyRecord();
                if (debugCreateRoute_historyRecord != null) {
                    List<String> urls = JSON.parseArray(debugCreateRoute_historyRecord, String.class);

                    if (urls != null) {
                        for (int i = 0; i < urls.size(); i++) {
                            String item = urls.get(i);
                            ExpandItem<String> expandItem = new ExpandItem<String>() {
                                @Override
                                public String showTitle() {
                                    // 跳过标记后解码显示其后的内容
                                    int indexUrl = item.indexOf(StringCodec.decodeText(""));
                                    if (indexUrl == -1) {
                                        return null;
                                    }
                                    // URLDecoder turns percent escapes and '+' back into
                                    // characters, so a stored tail "a%20b+c" is shown as "a b c".
                                    return URLDecoder.decode(item.substring(indexUrl + 8));
                                }

                                @Override
                                public String data() {
                                    // The whole stored string is the selection's data, so choosing
                                    // an entry restores the complete saved value, not only the
                                    // shown part.
                                    return item;
                                }
                            };
                            expandItems.add(expandItem);
                        }
                    }
                }

                return expandItems;
            }

            @Override
            public void onChangeValue(Context context, ExpandItem<String> newValue) {
                if (newValue == null) {
                    return;
                }
                // The working value is replaced outright by the saved string, discarding anything
                // composed before.
                web_webRouteValue = newValue.data();
                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = debugModelItem01.getUpdateListener();
                if (updateListener != null) {
                    updateListener.update();
                }
            }
        });

        //是否全屏 --------------------------------
        DebugModelItem debugModelItem03 = new DebugModelItemSwitchFac().create(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public boolean defaultValue() {
                return web_isFullScreen;
            }

            @Override
            public String showTitle() {
                return StringCodec.decodeText("");
            }

            @Override
            public void onChangeValue(Context context, boolean newValue) {
                // The flag is updated first, then any previously appended flag text is stripped,
                // and finally separator plus the new flag is appended. Toggling twice therefore
                // leaves one flag suffix instead of accumulating them.
                web_isFullScreen = newValue;

                if (web_webRouteValue.contains(StringCodec.decodeText(""))) {
                    web_webRouteValue = web_webRouteValue.replace(StringCodec.decodeText(""), "");
                }
                if (web_webRouteValue.contains(StringCodec.decodeText(""))) {
                    web_webRouteValue = web_webRouteValue.replace(StringCodec.decodeText(""), "");
                }
                web_webRouteValue = web_webRouteValue + StringCodec.decodeText("") + web_isFullScreen;
                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = debugModelItem01.getUpdateListener();
                if (updateListener != null) {
                    updateListener.update();
                }
            }

            @Override
            public boolean canClick() {
                // The switch can always be toggled.
                return true;
            }
        });

        // 配置直接添加参数---------------------------------
        DebugModelItem debugModelItem04 = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String showTitle() {
                return StringCodec.decodeText("");
            }

            @Override
            public String editDialogTitleShow() {
                return StringCodec.decodeText("");
            }

            @Override
            public String defaultValue() {
                return "";
            }

            @Override
            public boolean onChangeValue(Context context, String newString) {

                // Rebuilds the value from the base (which carries the current full-screen flag), a
                // decoded separator and the URL-encoded input, discarding any history selection.
                // URLEncoder turns "a b&c" into "a+b%26c".
                web_webRouteValue = getWeb_webRouteValue_base() + StringCodec.decodeText("") + URLEncoder.encode(newString);
                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = debugModelItem01.getUpdateListener();
                if (updateListener != null) {
                    updateListener.update();
                }
                return true;
            }

            @Override
            public String rightButtonShow() {
                return StringCodec.decodeText("");
            }
        });

        // 保存按钮---------------------------------
        DebugModelItem debugModelItem05 = new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingButton(StringCodec.decodeText("")) {
            @Override
            public void onClick(Context context) {
                // Saves the current working value into the history list, which is capped and
                // de-duplicated by saveDebugCreateRoute_historyRecord.
                saveDebugCreateRoute_historyRecord(web_webRouteValue);
            }
        });

        // 输入路由
        DebugModelItem inputRouteUrl = getInputRouteUrl();

        // The history chooser is placed above the copy item, so a saved route can be picked before
        // the current value is viewed.
        webDebugModel.appendItem(debugModelItem02);
        webDebugModel.appendItem(debugModelItem01);
        webDebugModel.appendItem(debugModelItem03);
        webDebugModel.appendItem(debugModelItem04);
        webDebugModel.appendItem(debugModelItem05);
        webDebugModel.appendItem(inputRouteUrl);

        // As with the commercialization page, the web sub-page is wrapped in a button that carries
        // webDebugModel, and that button is returned.
        DebugModelItem debugModelItem07 = new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingButton2(StringCodec.decodeText(""), webDebugModel));
        return debugModelItem07;
    }

}
