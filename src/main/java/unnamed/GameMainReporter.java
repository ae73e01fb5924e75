/*
 * Sets named fields on the base event reporter and sends them as one row for the game main page.
 * The constructor gives every field a default, taking the extra value from GameSdkState and the
 * config version from the cached classify tabs info. Each report method then sets its own fields
 * through chained setters and calls report.
 */
package unnamed;

import android.util.Log;

import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;

import java.util.List;

public class GameMainReporter extends BaseEventReporter {

    public GameMainReporter(){
        super("gamemoneysdk_sdk_game_main");

        fillDefaults();
    }

    /**
     * A missing tabs cache yields config version "0"; otherwise the order version is written as
     * decimal text, so 12 becomes "12".
     */
    private void fillDefaults() {
        setGameName("");
        setTab("");
        setAction(0);
        setPaddingShort((short) 0);
        setFlagShort((short) 0);
        setGameType("");
        setExtraValue(GameSdkState.getExtraValue());
        setTypeName("");
        setThemeName("");
        setThemeStyle(0);
        setGameState(0);
        setPage(0);
        setMainStyle(0);
        setBanner("");

        CmGameClassifyTabsInfo tabsInfo = GameTabsCache.getClassifyTabsInfo();
        if(tabsInfo != null){
            setConfigVersion(Integer.toString(tabsInfo.getOrderVersion()));
        }else{
            setConfigVersion("0");
        }
    }

    private GameMainReporter setGameName(String gameName){
        putString("gamename", gameName);
        return this;
    }

    private GameMainReporter setGameState(int state){
        putInt("game_state", state);
        return this;
    }

    private GameMainReporter setTab(String tab){
        putString("tab", tab);
        return this;
    }

    private GameMainReporter setAction(int action){
        putInt("action", action);
        return this;
    }

    private GameMainReporter setPaddingShort(short padding){
        putShort("", padding);
        return this;
    }

    private GameMainReporter setFlagShort(short flag){
        putShort("", flag);
        return this;
    }

    /**
     * Returns an empty string for a null or empty list; otherwise it joins items with commas and
     * no spaces, so [a, b, c] gives "a,b,c". A comma is added only once the builder is non-empty,
     * so ["", "b"] gives "b", and a null item is appended as "null".
     */
    public static String joinWithComma(List<String> list){
        if(list == null || list.size() == 0){
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for(String str : list){
            if(sb.length() != 0){
                sb.append(",");
            }
            sb.append(str);
        }

        return sb.toString();
    }

    public GameMainReporter setConfigVersion(String version){
        putString("config_ver", version);
        return this;
    }

    public GameMainReporter setExtraValue(String extraValue){
        putString("", extraValue);
        return this;
    }

    public GameMainReporter setGameType(String type){
        putString("game_type", type);
        return this;
    }

    public GameMainReporter setMainStyle(int style){
        putInt("main_style", style);
        return this;
    }

    public GameMainReporter setPage(int page){
        putInt("page", page);
        return this;
    }

    private GameMainReporter setThemeStyle(int style){
        putInt("theme_style", style);
        return this;
    }

    private GameMainReporter setThemeName(String type){
        putString("theme_name", type);
        return this;
    }

    private GameMainReporter setTypeName(String type){
        putString("type_name", type);
        return this;
    }

    public GameMainReporter setBanner(String ban){
        putString("banner", ban);
        return this;
    }

    /**
     * Fixes action 2 and game state 1. Padding and flag are cast to short, so values outside
     * -32768..32767 wrap; for example 40000 becomes -25536.
     */
    public void reportGameOpen(int mainStyle, String gamename, int padding, int flag, String gameType){
        setAction(2);
        setGameState(1);

        setMainStyle(mainStyle);
        setGameName(gamename)
                .setPaddingShort((short)padding)
                .setFlagShort((short)flag)
                .setGameType(gameType)
                .report();
    }

    /**
     * Same action as reportGameOpen but game state 2, and it also records the theme name, theme
     * style and page.
     */
    public void reportThemeGame(int mainStyle, String gamename, int padding, int flag, String gameType, String themeName,
                                int themeStyle, int page){
        setAction(2);
        setGameState(2);

        setMainStyle(mainStyle);
        setGameName(gamename)
                .setPaddingShort((short)padding)
                .setFlagShort((short)flag)
                .setGameType(gameType)
                .setThemeName(themeName)
                .setThemeStyle(themeStyle)
                .setPage(page)
                .report();
    }

    /**
     * Sets only the tab and action before reporting, and logs the same two values.
     */
    public void reportTabAction(String tabName, int action){
        Log.d("gamemoneysdk_game_main", "tab=" + tabName + ", action=" + action);
        setTab(tabName)
                .setAction(action)
                .report();
    }

    /**
     * Action 6 is fixed while the caller supplies the game state, whereas the open and theme
     * reports fix it at 1 and 2.
     */
    public void reportGameClick(String gameName, int padding, int flag, String gameType, String themeName,
                                int themeStyle, int gameState, int mainStyle, int page){
        setAction(6);
        setGameName(gameName)
                .setPaddingShort((short)padding)
                .setFlagShort((short)flag)
                .setGameType(gameType)
                .setThemeName(themeName)
                .setThemeStyle(themeStyle)
                .setGameState(gameState)
                .setMainStyle(mainStyle)
                .setPage(page)
                .report();
    }

    /**
     * Sets the extra value to an empty string and writes the tab name into the game type field.
     * Any exception from setting fields or reporting is swallowed, so a failed report goes
     * unnoticed.
     */
    public void reportGameEvent(String gameName, String tabName, int action, short padding, short flag, int mainStyle){
        Log.d("gamemoneysdk_game_main", "gameName=" + gameName + padding + flag);
        try {
            setGameName(gameName)
                    .setAction(action)
                    .setPaddingShort(padding)
                    .setFlagShort(flag)
                    .setExtraValue("")
                    .setGameType(tabName)
                    .setMainStyle(mainStyle)
                    .report();
        }catch (Exception e){}
    }

}
