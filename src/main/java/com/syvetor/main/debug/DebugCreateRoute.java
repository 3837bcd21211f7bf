/*
 * Builds an in-app debug panel with two sub-pages where a tester composes a route string, sees it
 * update, and opens it through RouteJumper. Each sub-page keeps its route in a field of this
 * object. Every edit, pick or switch callback rewrites that field and then calls the copy row's
 * update listener so the displayed value follows. The web sub-page also keeps a most-recent-first
 * history of jumped routes in PrefsUtils as a JSON array, which its history picker reads back.
 * getDebugModel is the entry point and builds both sub-pages fresh on each call, while the route
 * fields persist on the instance.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.net.NetHeaders;
import com.syvetor.business.utils.AppContextHolder;
import com.syvetor.business.utils.PrefsUtils;
import com.syvetor.business.utils.RouteJumper;
import com.syvetor.vipgift.StringDecryptor;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemButtonFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemChangeFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.telmeno.core.debugtools.model.subitem.ExpandItem;

import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionRecordManager;
import unnamed.DebugConfig;

/**
 * Holds the route state shared by the callbacks of both sub-pages. The anonymous callbacks capture
 * this instance, so values survive between dialogs as long as the same object is reused.
 */
public class DebugCreateRoute implements Serializable {

    //商业化
    private String commercializeValue_base = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Current commercial route, shown in the copy row and used by the jump button. Path edits and
     * picks reset it to commercializeValue_base plus a suffix, while parameter edits append to it.
     */
    private String commercializeValue = StringDecryptor.decrypt(new byte[]{}, new byte[]{});


    //web
    private String web_webRouteValue = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Chooses the host that getWebUrl and the official-URL switch use: false picks the debug host
     * from NetHeaders, true picks the session domain from ActionRecordManager.
     */
    private boolean web_isOfficialUrl = false;
    /**
     * Starts true, so getWebRouteBase ends with "true" until the full-screen switch is turned off.
     */
    private boolean web_isFullScreen =true;

    /**
     * Builds the commercial sub-page with a copy row, a preset path picker, a free path editor, a
     * parameter editor, a jump button and the shared route input row. It returns a button that
     * opens that page.
     */
    private DebugModelItem commercializeConfig(){
        DebugModel debugModel = DebugModel.newDebugModel(AppContextHolder.getContext(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        // Created first because each later callback calls routeItem.getUpdateListener() to refresh
        // this row after changing commercializeValue. The listener can be null, which is why every
        // caller checks for null.
        DebugModelItemCopyFac.DebugModelItemCopy routeItem = (DebugModelItemCopyFac.DebugModelItemCopy) new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                return commercializeValue;
            }

            @Override
            public String showTitle() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
        });

        DebugModelItem pathEditItem = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String rightButtonShow() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public String showTitle() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                return "";
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                // Replaces the whole route rather than appending to it, so any parameters added
                // earlier are dropped when the path changes.
                commercializeValue = commercializeValue_base + value;
                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = routeItem.getUpdateListener();
                if(updateListener != null)updateListener.update();
                return true;
            }
        });

        //下拉关键字
        DebugModelItem pathPickItem = new DebugModelItemChangeFac().create(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String>() {
            @Override
            public String changePageTitle() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public List<ExpandItem<String>> defaultValue() {
                // Four fixed presets. Each ExpandItem's data() is the path suffix used for the
                // route, and showTitle() is the label shown in the picker.
                List<ExpandItem<String>> list = new ArrayList<>();
                list.add(new ExpandItem<String>() {
                    @Override
                    public String data() {
                        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String showTitle() {
                        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }
                });

                list.add(new ExpandItem<String>() {
                    @Override
                    public String data() {
                        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String showTitle() {
                        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }
                });

                list.add(new ExpandItem<String>() {
                    @Override
                    public String data() {
                        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String showTitle() {
                        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }
                });

                list.add(new ExpandItem<String>() {
                    @Override
                    public String data() {
                        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String showTitle() {
                        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }
                });


                return list;
            }

            @Override
            public String defaultChange() {
                return "";
            }

            @Override
            public void onChangeValue(Context context, ExpandItem<String> value) {
                // Same reset as the free path editor, using the picked preset's data as the
                // suffix.
                commercializeValue = commercializeValue_base + value.data();
                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = routeItem.getUpdateListener();
                if(updateListener != null)updateListener.update();
            }
        });

        DebugModelItem paramEditItem = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String rightButtonShow() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public String showTitle() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                return "";
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                // A parameter is only attached once the route contains the required marker.
                // Otherwise a toast is shown and false is returned, so the edit is rejected and
                // commercializeValue stays unchanged.
                if(!commercializeValue.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))){
                    Toast.makeText(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    return false;
                }else{
                    // Wraps the typed text as the single value of a one-key JSON object, so quotes
                    // or special characters in the input are escaped by JSONObject.
                    JSONObject object = new JSONObject();
                    try {
                        object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Appends a separator and the JSON text. Each accepted edit adds another
                    // segment, so editing twice leaves two objects in the route.
                    commercializeValue += StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + object.toString();
                    DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = routeItem.getUpdateListener();
                    if(updateListener != null)updateListener.update();
                    return true;
                }
            }
        });

        DebugModelItem jumpItem = new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                // Jumps to whatever commercializeValue holds at the moment of the click, including
                // the initial value if nothing was edited.
                RouteJumper.jump(commercializeValue,context);
            }
        });

        DebugModelItem inputRouteItem = getInputRouteUrl();

        // The append order sets the row order on the page. The copy row comes first, so the result
        // stays visible above the controls.
        debugModel.appendItem(routeItem).appendItem(pathPickItem).appendItem(pathEditItem)
                .appendItem(paramEditItem).appendItem(jumpItem).appendItem(inputRouteItem);

        return new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingSubPageButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), debugModel));
    }

    /**
     * 获取webRoute历史记录
     */
    private static String getRouteHistory(){
        // Passes null as the fallback, so a history that was never saved reaches callers as null.
        // The web picker and saveRouteHistory both handle that case.
        return PrefsUtils.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null);
    }

    /**
     * Builds the web sub-page, whose controls all rewrite web_webRouteValue. It holds a history
     * picker, the copy row, a full-screen switch, a full-URL editor, an official-host switch, a
     * path editor, a preset path picker, a jump button that also records history, and the shared
     * route input row.
     */
    private DebugModelItem webConfig(){

        DebugModel debugModel = DebugModel.newDebugModel(AppContextHolder.getContext(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        DebugModelItemCopyFac.DebugModelItemCopy routeItem = (DebugModelItemCopyFac.DebugModelItemCopy) new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                return web_webRouteValue;
            }

            @Override
            public String showTitle() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
        });

        DebugModelItem historyItem = new DebugModelItemChangeFac().create(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String>() {
            @Override
            public String changePageTitle() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public String showTitle() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultChange() {
                return "";
            }

            @Override
            public List<ExpandItem<String>> defaultValue() {
                List<ExpandItem<String>> list = new ArrayList<>();
                // Read each time the picker asks for its values, so routes saved by earlier jumps
                // appear without rebuilding the page.
                String saveValue = getRouteHistory();
                if(saveValue != null){
                    List<String> arrays = JSON.parseArray(saveValue,String.class);
                    if(arrays != null){
                        for(int i=0;i<arrays.size();i++){
                            // Copied into a local so each anonymous ExpandItem captures its own
                            // string rather than the loop index.
                            String item = arrays.get(i);
                            list.add(new ExpandItem<String>() {
                                @Override
                                public String data() {
                                    return item;
                                }

                                @Override
                                public String showTitle() {
                                    String title = null;
                                    // The title is the URL-decoded text starting eight characters
                                    // after the start of the marker. If the marker is absent, the
                                    // item's title is null.
                                    int end = item.indexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                                    if(end != -1){
                                        title = URLDecoder.decode(item.substring(end + 8));
                                    }
                                    return title;
                                }
                            });
                        }
                    }
                }
                return list;
            }

            @Override
            public void onChangeValue(Context context, ExpandItem<String> value) {
                // A null pick is ignored and the route stays as it was.
                if(value != null){
                    web_webRouteValue = value.data();
                    DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = routeItem.getUpdateListener();
                    if(updateListener != null)updateListener.update();
                }
            }
        });

        DebugModelItem officialUrlItem = new DebugModelItemSwitchFac().create(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public String showTitle() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean defaultValue() {
                return web_isOfficialUrl;
            }

            @Override
            public boolean canClick() {
                return true;
            }

            @Override
            public void onChangeValue(Context context, boolean value) {
                web_isOfficialUrl = value;

                // Both hosts are URL-encoded because the editors store the target URL encoded
                // inside the route, and the raw host would not match there.
                String on = URLEncoder.encode(ActionRecordManager.getInstance().getSession().getDomain());
                String off = URLEncoder.encode(NetHeaders.getHost(DebugConfig.getInstance()));
                // Swaps the encoded host in place, so any path already typed is kept. For example,
                // turning the switch on makes a route that contains the encoded debug host carry
                // the encoded session domain instead. If the expected host is not present, the
                // route is left unchanged.
                if(web_isOfficialUrl){
                    if(web_webRouteValue.contains(off)){
                        web_webRouteValue = web_webRouteValue.replace(off,on);
                    }
                }else{
                    if(web_webRouteValue.contains(on)){
                        web_webRouteValue = web_webRouteValue.replace(on,off);
                    }
                }

                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = routeItem.getUpdateListener();
                if(updateListener != null)updateListener.update();
            }
        });

        DebugModelItem fullScreenItem = new DebugModelItemSwitchFac().create(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public String showTitle() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean defaultValue() {
                return web_isFullScreen;
            }

            @Override
            public boolean canClick() {
                return true;
            }

            @Override
            public void onChangeValue(Context context, boolean value) {
                web_isFullScreen = value;
                // Removes any existing full-screen flag segments (two forms are checked) before
                // appending a fresh one. The flag then appears once, at the end, holding the new
                // value as "true" or "false".
                if(web_webRouteValue.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))){
                    web_webRouteValue = web_webRouteValue.replace(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),"");
                }

                if(web_webRouteValue.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))){
                    web_webRouteValue = web_webRouteValue.replace(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),"");
                }
                web_webRouteValue += StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + web_isFullScreen;

                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = routeItem.getUpdateListener();
                if(updateListener != null)updateListener.update();
            }
        });

        DebugModelItem urlEditItem = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String rightButtonShow() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public String showTitle() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                return "";
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                // Discards the current route and builds a new one from the base prefix, a
                // separator and the URL-encoded text, which is taken as a complete URL.
                web_webRouteValue = getWebRouteBase() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(value);
                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = routeItem.getUpdateListener();
                if(updateListener != null)updateListener.update();
                return true;
            }
        });

        DebugModelItem pathEditItem = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String rightButtonShow() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public String showTitle() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                return  "";
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                // Unlike the full-URL editor, this puts getWebUrl() in front of the typed path.
                // The host therefore depends on the official-URL switch at the time of the edit.
                web_webRouteValue = getWebRouteBase() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(getWebUrl() + value);
                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = routeItem.getUpdateListener();
                if(updateListener != null)updateListener.update();
                return true;
            }
        });


        DebugModelItem pathPickItem = new DebugModelItemChangeFac().create(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String>() {
            @Override
            public String changePageTitle() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public String showTitle() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultChange() {
                return "";
            }

            @Override
            public List<ExpandItem<String>> defaultValue() {
                // Six fixed path presets. data() supplies the path that is appended after
                // getWebUrl() when one is picked.
                List<ExpandItem<String>> list = new ArrayList<>();
                list.add(new ExpandItem<String>() {
                    @Override
                    public String data() {
                        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String showTitle() {
                        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }
                });
                list.add(new ExpandItem<String>() {
                    @Override
                    public String data() {
                        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String showTitle() {
                        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }
                });
                list.add(new ExpandItem<String>() {
                    @Override
                    public String data() {
                        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String showTitle() {
                        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }
                });
                list.add(new ExpandItem<String>() {
                    @Override
                    public String data() {
                        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String showTitle() {
                        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }
                });
                list.add(new ExpandItem<String>() {
                    @Override
                    public String data() {
                        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String showTitle() {
                        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }
                });
                list.add(new ExpandItem<String>() {
                    @Override
                    public String data() {
                        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String showTitle() {
                        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }
                });
                return list;
            }

            @Override
            public void onChangeValue(Context context, ExpandItem<String> value) {
                // Builds the route the same way as the path editor, using the preset's data as the
                // path.
                web_webRouteValue = getWebRouteBase() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(getWebUrl() + value.data());
                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = routeItem.getUpdateListener();
                if(updateListener != null)updateListener.update();
            }
        });


        DebugModelItem jumpItem = new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                // History is saved after the jump call, so each tap moves this route to the front
                // of the list the history picker reads.
                RouteJumper.jump(web_webRouteValue,context);
                saveRouteHistory(web_webRouteValue);
            }
        });

        DebugModelItem inputRouteItem = getInputRouteUrl();

        debugModel.appendItem(historyItem);
        debugModel.appendItem(routeItem);
        debugModel.appendItem(fullScreenItem);
        debugModel.appendItem(urlEditItem);
        debugModel.appendItem(officialUrlItem);
        debugModel.appendItem(pathEditItem);
        debugModel.appendItem(pathPickItem);
        debugModel.appendItem(jumpItem);
        debugModel.appendItem(inputRouteItem);

        return new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingSubPageButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), debugModel));
    }

    /**
     * 保存webRoute历史记录
     */
    private void saveRouteHistory(String value){
        // Worked example: with a stored list of [a, b, c] and value b, the remove gives [a, c] and
        // the insert at the front gives [b, a, c]. A repeated route therefore moves to the top
        // instead of appearing twice.
        List<String> arrays = JSON.parseArray(getRouteHistory(),String.class);
        if(arrays == null){
            arrays = new ArrayList<>();
        }
        arrays.remove(value);
        arrays.add(0,value);
        // Only the element at index 20 is removed. A list that reached 21 entries after the insert
        // is cut back to 20, dropping the oldest.
        if(arrays.size() > 20){
            //去除末尾
            arrays.remove(20);
        }

        //去重
        LinkedHashSet<String> uniqueRoutes = new LinkedHashSet<>(arrays);
        // The LinkedHashSet keeps the first occurrence of each route in its current order.
        // Serializing it writes a JSON array without repeats, newest first.
        String historyRecord = JSON.toJSONString(uniqueRoutes);

        // Overwrites the whole stored array under the same key that getRouteHistory reads.
        PrefsUtils.getInstance().putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), historyRecord);
    }

    /**
     * Prefix for every web route built here. It ends with the current full-screen flag as "true"
     * or "false", so it reflects the switch at the moment the route is built.
     */
    private String getWebRouteBase(){
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + web_isFullScreen;
    }

    private String getWebUrl(){
        // Returns the host plus a fixed suffix. The switch is read on each call, so flipping it
        // only affects routes built afterwards; the switch callback rewrites the existing route
        // separately.
        if(web_isOfficialUrl){
            //正式
            return ActionRecordManager.getInstance().getSession().getDomain()+StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }else{
            //debug
            return NetHeaders.getHost(DebugConfig.getInstance())+StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * 输入路由
     */
    private DebugModelItem getInputRouteUrl(){
        // Row where a tester can type any route and jump to it. Both sub-pages call this, so each
        // gets its own instance.
        return DebugModelItemEditFac.createJumpTest(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(
                "", StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})) {
            @Override
            public String defaultValue() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                // Empty or null input shows a toast and returns false, rejecting the entry without
                // jumping.
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.makeText(AppContextHolder.getContext(),StringDecryptor.decrypt(new byte[]{}, new byte[]{}),Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Jumps with the application context from AppContextHolder, not the context passed
                // to the callback.
                RouteJumper.jump(value, AppContextHolder.getContext());
                return true;
            }
        });
    }

    /**
     * Builds the commercial and web sub-page buttons and places them, in that order, on a
     * top-level page. Each call creates new items, but they all read and write this instance's
     * fields, so route values carry over between calls.
     */
    DebugModel getDebugModel(Activity mActivity){
        DebugModelItem commercializeItem = commercializeConfig();
        DebugModelItem webItem = webConfig();
        DebugModel debugModel = DebugModel.newDebugModel(AppContextHolder.getContext(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        debugModel.appendItem(commercializeItem);
        debugModel.appendItem(webItem);
        return debugModel;
    }


}
