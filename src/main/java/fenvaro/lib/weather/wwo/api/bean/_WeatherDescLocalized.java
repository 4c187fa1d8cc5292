/*
 * Holds one JSON list per language code and reads a weather description from them. The wire format
 * wraps each description in a list of value objects, so every field is a List of _ValueWrapper
 * that may be null or empty. getWeatherDescLocalized picks one of these lists and returns its
 * first value. _Hourly extends this class to get the lookup for hourly entries.
 */
package fenvaro.lib.weather.wwo.api.bean;

import java.util.List;

public class _WeatherDescLocalized {
    public List<_ValueWrapper> lang_ar;
    public List<_ValueWrapper> lang_bn;
    public List<_ValueWrapper> lang_zh;
    public List<_ValueWrapper> lang_zh_tw;
    public List<_ValueWrapper> lang_cs;
    public List<_ValueWrapper> lang_da;
    public List<_ValueWrapper> lang_nl;
    public List<_ValueWrapper> lang_fi;
    public List<_ValueWrapper> lang_fr;
    public List<_ValueWrapper> lang_de;
    public List<_ValueWrapper> lang_el;
    public List<_ValueWrapper> lang_hi;
    public List<_ValueWrapper> lang_hu;
    public List<_ValueWrapper> lang_it;
    public List<_ValueWrapper> lang_ja;
    public List<_ValueWrapper> lang_jv;
    public List<_ValueWrapper> lang_ko;
    public List<_ValueWrapper> lang_zh_cmn;
    public List<_ValueWrapper> lang_mr;
    public List<_ValueWrapper> lang_pl;
    public List<_ValueWrapper> lang_pt;
    public List<_ValueWrapper> lang_pa;
    public List<_ValueWrapper> lang_ro;
    public List<_ValueWrapper> lang_ru;
    public List<_ValueWrapper> lang_sr;
    public List<_ValueWrapper> lang_si;
    public List<_ValueWrapper> lang_sk;
    public List<_ValueWrapper> lang_es;
    public List<_ValueWrapper> lang_sv;
    public List<_ValueWrapper> lang_ta;
    public List<_ValueWrapper> lang_te;
    public List<_ValueWrapper> lang_tr;
    public List<_ValueWrapper> lang_uk;
    public List<_ValueWrapper> lang_ur;
    public List<_ValueWrapper> lang_vi;
    public List<_ValueWrapper> lang_zh_wuu;
    public List<_ValueWrapper> lang_zh_hsn;
    public List<_ValueWrapper> lang_zh_yue;
    public List<_ValueWrapper> lang_zu;

    /**
     * Checks the lists in the order they are declared, and the first list that is neither null nor
     * empty supplies the result. A later list is ignored whenever an earlier one has data. If
     * lang_fr and lang_de are both filled, lang_fr's first value is returned and lang_de is never
     * read. Each lang_ field has a matching check here, so a new language field must also get a
     * line in this chain, or it will never be read.
     */
    public String getWeatherDescLocalized() {
        // Only index 0 of a list is read; any further wrappers in the same list are ignored.
        if (lang_ar != null && !lang_ar.isEmpty()) return lang_ar.get(0).value;
        if (lang_bn != null && !lang_bn.isEmpty()) return lang_bn.get(0).value;
        if (lang_zh != null && !lang_zh.isEmpty()) return lang_zh.get(0).value;
        if (lang_zh_tw != null && !lang_zh_tw.isEmpty()) return lang_zh_tw.get(0).value;
        if (lang_cs != null && !lang_cs.isEmpty()) return lang_cs.get(0).value;
        if (lang_da != null && !lang_da.isEmpty()) return lang_da.get(0).value;
        if (lang_nl != null && !lang_nl.isEmpty()) return lang_nl.get(0).value;
        if (lang_fi != null && !lang_fi.isEmpty()) return lang_fi.get(0).value;
        if (lang_fr != null && !lang_fr.isEmpty()) return lang_fr.get(0).value;
        if (lang_de != null && !lang_de.isEmpty()) return lang_de.get(0).value;
        if (lang_el != null && !lang_el.isEmpty()) return lang_el.get(0).value;
        if (lang_hi != null && !lang_hi.isEmpty()) return lang_hi.get(0).value;
        if (lang_hu != null && !lang_hu.isEmpty()) return lang_hu.get(0).value;
        if (lang_it != null && !lang_it.isEmpty()) return lang_it.get(0).value;
        if (lang_ja != null && !lang_ja.isEmpty()) return lang_ja.get(0).value;
        if (lang_jv != null && !lang_jv.isEmpty()) return lang_jv.get(0).value;
        if (lang_ko != null && !lang_ko.isEmpty()) return lang_ko.get(0).value;
        if (lang_zh_cmn != null && !lang_zh_cmn.isEmpty()) return lang_zh_cmn.get(0).value;
        if (lang_mr != null && !lang_mr.isEmpty()) return lang_mr.get(0).value;
        if (lang_pl != null && !lang_pl.isEmpty()) return lang_pl.get(0).value;
        if (lang_pt != null && !lang_pt.isEmpty()) return lang_pt.get(0).value;
        if (lang_pa != null && !lang_pa.isEmpty()) return lang_pa.get(0).value;
        if (lang_ro != null && !lang_ro.isEmpty()) return lang_ro.get(0).value;
        if (lang_ru != null && !lang_ru.isEmpty()) return lang_ru.get(0).value;
        if (lang_sr != null && !lang_sr.isEmpty()) return lang_sr.get(0).value;
        if (lang_si != null && !lang_si.isEmpty()) return lang_si.get(0).value;
        if (lang_sk != null && !lang_sk.isEmpty()) return lang_sk.get(0).value;
        if (lang_es != null && !lang_es.isEmpty()) return lang_es.get(0).value;
        if (lang_sv != null && !lang_sv.isEmpty()) return lang_sv.get(0).value;
        if (lang_ta != null && !lang_ta.isEmpty()) return lang_ta.get(0).value;
        if (lang_te != null && !lang_te.isEmpty()) return lang_te.get(0).value;
        if (lang_tr != null && !lang_tr.isEmpty()) return lang_tr.get(0).value;
        if (lang_uk != null && !lang_uk.isEmpty()) return lang_uk.get(0).value;
        if (lang_ur != null && !lang_ur.isEmpty()) return lang_ur.get(0).value;
        if (lang_vi != null && !lang_vi.isEmpty()) return lang_vi.get(0).value;
        if (lang_zh_wuu != null && !lang_zh_wuu.isEmpty()) return lang_zh_wuu.get(0).value;
        if (lang_zh_hsn != null && !lang_zh_hsn.isEmpty()) return lang_zh_hsn.get(0).value;
        if (lang_zh_yue != null && !lang_zh_yue.isEmpty()) return lang_zh_yue.get(0).value;
        if (lang_zu != null && !lang_zu.isEmpty()) return lang_zu.get(0).value;
        // Reached only when every lang_ list is null or empty, so callers must handle a missing
        // description.
        return null;
    }

}
