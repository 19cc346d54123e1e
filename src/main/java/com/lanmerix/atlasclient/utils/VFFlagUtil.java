/*
 * A static lookup table from two-letter language codes to flag drawable resource ids, plus one
 * "placeholder" entry.
 */
package com.lanmerix.atlasclient.utils;

import com.lanmerix.codebase.R;

import java.util.HashMap;

public class VFFlagUtil {

    /**
     * The double-brace initializer is an anonymous HashMap subclass whose instance block fills the
     * map when the class loads. The field is public and mutable, so any caller can add or replace
     * entries. get returns null for a code that is not listed, such as "xx", and "placeholder" is
     * an ordinary key, not an automatic fallback. Several codes share one drawable: "hi" and "pa"
     * both map to flag_in. Keys are case-sensitive, so "EN" finds nothing.
     */
    public static HashMap<String, Integer> flagMap = new HashMap<String, Integer>() {
        {
            put("en", R.drawable.flag_ac);
            put("af", R.drawable.flag_af);
            put("sq", R.drawable.flag_al);
            put("ar", R.drawable.flag_ar);
            put("hy", R.drawable.flag_am);
            put("az", R.drawable.flag_az);
            put("eu", R.drawable.flag_bas);
            put("be", R.drawable.flag_be);
            put("bg", R.drawable.flag_bg);
            put("bn", R.drawable.flag_bn);
            put("bo", R.drawable.flag_bo);
            put("bs", R.drawable.flag_bs);
            put("ca", R.drawable.flag_ca);
            put("cy", R.drawable.flag_cy);
            put("da", R.drawable.flag_dk);
            put("de", R.drawable.flag_de);
            put("el", R.drawable.flag_gr);
            put("es", R.drawable.flag_es);
            put("et", R.drawable.flag_et);
            put("fa", R.drawable.flag_ir);
            put("fi", R.drawable.flag_fi);
            put("fr", R.drawable.flag_fr);
            put("ga", R.drawable.flag_ga);
            put("gl", R.drawable.flag_gl);
            put("gu", R.drawable.flag_gu);
            put("he", R.drawable.flag_il);
            put("hi", R.drawable.flag_in);
            put("hr", R.drawable.flag_hr);
            put("hu", R.drawable.flag_hu);
            put("id", R.drawable.flag_id);
            put("is", R.drawable.flag_is);
            put("it", R.drawable.flag_it);
            put("ja", R.drawable.flag_jp);
            put("ka", R.drawable.flag_ge);
            put("kk", R.drawable.flag_kz);
            put("ko", R.drawable.flag_kr);
            put("lo", R.drawable.flag_la);
            put("lt", R.drawable.flag_lt);
            put("lv", R.drawable.flag_lv);
            put("mk", R.drawable.flag_mk);
            put("mn", R.drawable.flag_mn);
            put("mr", R.drawable.flag_mr);
            put("ms", R.drawable.flag_ms);
            put("mt", R.drawable.flag_mt);
            put("my", R.drawable.flag_mm);
            put("ne", R.drawable.flag_np);
            put("nl", R.drawable.flag_nl);
            put("no", R.drawable.flag_no);
            put("pa", R.drawable.flag_in);
            put("pl", R.drawable.flag_pl);
            put("pt", R.drawable.flag_pt);
            put("ro", R.drawable.flag_ro);
            put("ru", R.drawable.flag_ru);
            put("si", R.drawable.flag_lk);
            put("sk", R.drawable.flag_sk);
            put("sl", R.drawable.flag_sl);
            put("sr", R.drawable.flag_rs);
            put("sv", R.drawable.flag_se);
            put("sw", R.drawable.flag_ke);
            put("tg", R.drawable.flag_tj);
            put("th", R.drawable.flag_th);
            put("tl", R.drawable.flag_ph);
            put("tr", R.drawable.flag_tr);
            put("uk", R.drawable.flag_ua);
            put("ur", R.drawable.flag_pk);
            put("vi", R.drawable.flag_vn);
            put("zh", R.drawable.flag_cn);
            put("zu", R.drawable.flag_za);

            // Stored under a plain key that callers must request by name when a language has no
            // entry.
            put("placeholder", R.drawable.flag_aq);
        }
    };
}
