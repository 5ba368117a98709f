/*
 * Builds the region pickers for the two supported countries, "us" and "ca", from static tables
 * that pair region codes with name string ids. getSortedRegionData resolves each id through the
 * given Resources, wraps the result in RegionDisplayNameData and sorts it, so the names follow the
 * resources' language. getRegionCodeForRegion maps a chosen display name back to its code by
 * rebuilding that same list. The label, prompt and missing-region helpers pick per-country string
 * ids, and every function treats any other country code as having no regions.
 */
package com.dranoza.dranoza.helpers

import android.content.res.Resources
import com.dranoza.dranoza.R

/**
 * United States table: two-letter codes come first in the source, then a few entries whose codes
 * are digits. Order here does not matter, since getSortedStateNameData re-sorts it so that letter
 * codes end up ahead of digit codes, with each group ordered by resolved name.
 */
private val usRegionNameData = setOf(
    RegionNameData("AK", R.string.us_ak_region_name),
    RegionNameData("AL", R.string.us_al_region_name),
    RegionNameData("AP", R.string.us_ap_region_name),
    RegionNameData("AR", R.string.us_ar_region_name),
    RegionNameData("AS", R.string.us_as_region_name),
    RegionNameData("AZ", R.string.us_az_region_name),
    RegionNameData("CA", R.string.us_ca_region_name),
    RegionNameData("CO", R.string.us_co_region_name),
    RegionNameData("CT", R.string.us_ct_region_name),
    RegionNameData("DC", R.string.us_dc_region_name),
    RegionNameData("DE", R.string.us_de_region_name),
    RegionNameData("FL", R.string.us_fl_region_name),
    RegionNameData("GA", R.string.us_ga_region_name),
    RegionNameData("GU", R.string.us_gu_region_name),
    RegionNameData("HI", R.string.us_hi_region_name),
    RegionNameData("IA", R.string.us_ia_region_name),
    RegionNameData("ID", R.string.us_id_region_name),
    RegionNameData("IL", R.string.us_il_region_name),
    RegionNameData("IN", R.string.us_in_region_name),
    RegionNameData("KS", R.string.us_ks_region_name),
    RegionNameData("KY", R.string.us_ky_region_name),
    RegionNameData("LA", R.string.us_la_region_name),
    RegionNameData("MA", R.string.us_ma_region_name),
    RegionNameData("MD", R.string.us_md_region_name),
    RegionNameData("ME", R.string.us_me_region_name),
    RegionNameData("MH", R.string.us_mh_region_name),
    RegionNameData("MI", R.string.us_mi_region_name),
    RegionNameData("FM", R.string.us_fm_region_name),
    RegionNameData("MN", R.string.us_mn_region_name),
    RegionNameData("MO", R.string.us_mo_region_name),
    RegionNameData("MS", R.string.us_ms_region_name),
    RegionNameData("MT", R.string.us_mt_region_name),
    RegionNameData("NE", R.string.us_ne_region_name),
    RegionNameData("NH", R.string.us_nh_region_name),
    RegionNameData("NJ", R.string.us_nj_region_name),
    RegionNameData("NM", R.string.us_nm_region_name),
    RegionNameData("NV", R.string.us_nv_region_name),
    RegionNameData("NY", R.string.us_ny_region_name),
    RegionNameData("MP", R.string.us_mp_region_name),
    RegionNameData("NC", R.string.us_nc_region_name),
    RegionNameData("ND", R.string.us_nd_region_name),
    RegionNameData("OH", R.string.us_oh_region_name),
    RegionNameData("OK", R.string.us_ok_region_name),
    RegionNameData("OR", R.string.us_or_region_name),
    RegionNameData("PA", R.string.us_pa_region_name),
    RegionNameData("PR", R.string.us_pr_region_name),
    RegionNameData("PW", R.string.us_pw_region_name),
    RegionNameData("RI", R.string.us_ri_region_name),
    RegionNameData("SC", R.string.us_sc_region_name),
    RegionNameData("SD", R.string.us_sd_region_name),
    RegionNameData("TN", R.string.us_tn_region_name),
    RegionNameData("TX", R.string.us_tx_region_name),
    RegionNameData("UM", R.string.us_um_region_name),
    RegionNameData("UT", R.string.us_ut_region_name),
    RegionNameData("VA", R.string.us_va_region_name),
    RegionNameData("VI", R.string.us_vi_region_name),
    RegionNameData("VT", R.string.us_vt_region_name),
    RegionNameData("WA", R.string.us_wa_region_name),
    RegionNameData("WI", R.string.us_wi_region_name),
    RegionNameData("WV", R.string.us_wv_region_name),
    RegionNameData("WY", R.string.us_wy_region_name),
    RegionNameData("AA", R.string.us_aa_region_name),
    RegionNameData("AE", R.string.us_ae_region_name),
    RegionNameData("XX", R.string.us_xx_region_name),
    RegionNameData("67", R.string.us_67_region_name),
    RegionNameData("71", R.string.us_71_region_name),
    RegionNameData("76", R.string.us_76_region_name),
    RegionNameData("79", R.string.us_79_region_name),
    RegionNameData("81", R.string.us_81_region_name),
    RegionNameData("84", R.string.us_84_region_name),
    RegionNameData("86", R.string.us_86_region_name),
    RegionNameData("89", R.string.us_89_region_name),
    RegionNameData("95", R.string.us_95_region_name)
)

/**
 * Canadian table of 13 codes, handled exactly like the US one.
 */
private val caRegionNameData = setOf(
    RegionNameData("AB", R.string.ca_ab_region_name),
    RegionNameData("BC", R.string.ca_bc_region_name),
    RegionNameData("MB", R.string.ca_mb_region_name),
    RegionNameData("NB", R.string.ca_nb_region_name),
    RegionNameData("NL", R.string.ca_nl_region_name),
    RegionNameData("NS", R.string.ca_ns_region_name),
    RegionNameData("NT", R.string.ca_nt_region_name),
    RegionNameData("NU", R.string.ca_nu_region_name),
    RegionNameData("ON", R.string.ca_on_region_name),
    RegionNameData("PE", R.string.ca_pe_region_name),
    RegionNameData("QC", R.string.ca_qc_region_name),
    RegionNameData("SK", R.string.ca_sk_region_name),
    RegionNameData("YT", R.string.ca_yt_region_name)
)

/**
 * Country codes are matched exactly and in lower case, so "US" or "gb" yield an empty list. The
 * list is rebuilt and its strings re-resolved on every call, so it reflects the current resources'
 * language, and every entry has showSeparatorBelow false.
 */
fun getSortedRegionData(resources: Resources, countryCode: String) : List<RegionDisplayNameData> {
    return when(countryCode) {
        "us" -> getSortedStateNameData(resources, usRegionNameData)
        "ca" -> getSortedStateNameData(resources, caRegionNameData)
        else -> listOf()
    }
}

/**
 * Returns the field label id for the country, or 0 (Resources.ID_NULL, not a real resource) for
 * any country other than "us" or "ca"; getRegionPrompt and getMissingRegionMessage below follow
 * the same pattern.
 */
fun getRegionLabel(countryCode: String): Int {
    return when (countryCode) {
        "us" -> R.string.card_state_hint
        "ca" -> R.string.card_province_hint
        else -> 0
    }
}

fun getRegionPrompt(countryCode: String): Int {
    return when (countryCode) {
        "us" -> R.string.state_selection_required
        "ca" -> R.string.province_selection_required
        else -> 0
    }
}

fun getMissingRegionMessage(countryCode: String): Int {
    return when (countryCode) {
        "us" -> R.string.please_select_a_state
        "ca" -> R.string.please_select_a_province
        else -> 0
    }
}

/**
 * Looks the region up by its displayed name, not its code, with an exact case-sensitive match, so
 * region must come from the same localized list. For example, with "ca" and region equal to the
 * string of R.string.ca_on_region_name, the result is "ON". An unknown name or an unsupported
 * country gives an empty string, the same code getNullRegion carries.
 */
fun getRegionCodeForRegion(resources: Resources, countryCode: String, region: String): String {
    return getSortedRegionData(resources, countryCode).find { it.fullName == region }?.code ?: ""
}

/**
 * Resolves each name id eagerly with resources.getString, which throws if an id is absent from the
 * resources. It then sorts with RegionDisplayNameData.compareTo: codes starting with a letter come
 * before codes starting with a digit, and ties are broken by full name.
 */
private fun getSortedStateNameData(resources: Resources, data: Set<RegionNameData>): List<RegionDisplayNameData> {
    return data.map { RegionDisplayNameData(it.regionCode, resources.getString(it.fullNameResourceId), false) }.sorted()
}

/**
 * The "no region chosen" entry, which the first row of the region spinner stands for.
 */
fun getNullRegion() = RegionDisplayNameData("", "", false)
