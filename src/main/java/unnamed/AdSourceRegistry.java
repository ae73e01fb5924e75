/*
 * Maps ad-source keys to AdVersion entries and resolves each source's version in two ways.
 * getVersionInfo takes the target code and name declared on the enum entry. loadVersionInfo reads
 * the static code and name fields of the build-config class the entry names, through reflection,
 * and keeps the outcome in cache. preloadAll fills that cache for every registered key, and a key
 * absent from versions gets an empty VersionInfo from getVersionInfo and null from
 * loadVersionInfo.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.adcore.ad.loader.AdVersion;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 对接方版本注册
 *
 */
public class AdSourceRegistry {

    /**
     * Names of the static fields looked up on each build-config class; the code field must hold an
     * Integer and the name field a String.
     */
    public final static String codeFieldName = StringDecoder.decode("");
    public final static String nameFieldName = StringDecoder.decode("");
    /**
     * Filled once in the static block; a key not put here is treated as an unknown source by both
     * lookups.
     */
    public final static Map<String, AdVersion> versions;
    /**
     * Holds one VersionInfo per source key after the first reflective attempt, whether that
     * attempt succeeded or failed.
     */
    public final static Map<String, VersionInfo> cache;

    static {
        versions = new HashMap<>();
        versions.put(StringDecoder.decode(""), AdVersion.CSJ);
        versions.put(StringDecoder.decode(""), AdVersion.GDT);
        versions.put(StringDecoder.decode(""), AdVersion.KuaiShou);
        versions.put(StringDecoder.decode(""), AdVersion.MOBVISTA);
        versions.put(StringDecoder.decode(""), AdVersion.AdTalk);
        versions.put(StringDecoder.decode(""), AdVersion.BAIDU);
        versions.put(StringDecoder.decode(""), AdVersion.HongYi);
        versions.put(StringDecoder.decode(""), AdVersion.OneWay);
        versions.put(StringDecoder.decode(""), AdVersion.Plb);
        versions.put(StringDecoder.decode(""), AdVersion.Sigmob);
        versions.put(StringDecoder.decode(""), AdVersion.TongWan);
        versions.put(StringDecoder.decode(""), AdVersion.Tuia);
        versions.put(StringDecoder.decode(""), AdVersion.TuiaFox);
        versions.put(StringDecoder.decode(""), AdVersion.Vloveplay);
        versions.put(StringDecoder.decode(""), AdVersion.WangMai);
        versions.put(StringDecoder.decode(""), AdVersion.YiXuan);
        versions.put(StringDecoder.decode(""), AdVersion.MUSTANG);
        versions.put(StringDecoder.decode(""), AdVersion.CSJMediation);
        versions.put(StringDecoder.decode(""), AdVersion.TopOn);
        versions.put(StringDecoder.decode(""), AdVersion.Bingomobi);
        versions.put(StringDecoder.decode(""), AdVersion.Inmobi);
        versions.put(StringDecoder.decode(""), AdVersion.MobTech);
        versions.put(StringDecoder.decode(""), AdVersion.Qiooh);
        //注意：接入SDK，必须要在这里配置App中集成的SDK版本号的对应Version
        cache = new HashMap<>();
    }

    /**
     * 预加载所有SDK的版本
     */
    public static void preloadAll() {
        // Return values are dropped; each call only seeds cache, so later loadVersionInfo calls
        // skip reflection.
        for (String adkey : versions.keySet()) {
            loadVersionInfo(adkey);
        }
    }

    /**
     * 通过广告类型获取版本号
     *
     * @param adSource 广告类型
     * @return 对应的版本号
     */
    @NonNull
    public static VersionInfo getVersionInfo(String adSource) {
        // Never returns null: an unknown source yields a fresh VersionInfo with code 0 and name
        // null.
        VersionInfo versionInfo = new VersionInfo();
        final AdVersion version = versions.get(adSource);
        if (version == null) {
            //在接入新SDK时，需要在这里配置对应的Version
            return versionInfo;
        }
        versionInfo.code = version.getTargetCode();
        versionInfo.name = version.getTargetName();
        return versionInfo;
    }

    /**
     * 加载SDK版本号
     *
     * @param adSource 广告类型
     * @return 对应的版本号
     */
    public static VersionInfo loadVersionInfo(String adSource) {
        final AdVersion version = versions.get(adSource);
        if (version == null) {
            //在接入新SDK时，需要在这里配置对应的Version
            return null;
        }
        // Checked only after the key is known to be registered, so cache never answers for unknown
        // keys.
        if (cache.containsKey(adSource)) {
            return cache.get(adSource);
        }
        String clzName = version.getBuildConfigName();
        // An entry without a build-config class name returns null and leaves cache untouched, so
        // it is tried again on every call.
        if (TextUtils.isEmpty(clzName)) {
            return null;
        }
        VersionInfo versionInfo = new VersionInfo();
        try {
            Class<?> clz = Class.forName(clzName);
            final Field code = clz.getDeclaredField(codeFieldName);
            final Field name = clz.getDeclaredField(nameFieldName);
            code.setAccessible(true);
            name.setAccessible(true);
            // get(null) reads static fields; an instance field makes this throw, and the catch
            // below handles it.
            Object codeValue = code.get(null);
            Object nameValue = name.get(null);
            // The unboxing cast throws if the field is null or not an Integer, which also lands in
            // the catch.
            versionInfo.code = (int) codeValue;
            versionInfo.name = (String) nameValue;
            return versionInfo;
        } catch (Exception e) {
            // On any failure the cached entry gets code Integer.MAX_VALUE with a null name and
            // this call returns null; later calls find that entry in cache and return it.
            versionInfo.code = Integer.MAX_VALUE;
            LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + adSource + StringDecoder.decode("") + e.getMessage());
        } finally {
            // Runs on both paths, so a successful result is stored before it is returned.
            cache.put(adSource, versionInfo);
        }
        return null;
    }

    /**
     * SDK 版本号
     */
    public static final class VersionInfo {

        public int code;
        public String name;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
