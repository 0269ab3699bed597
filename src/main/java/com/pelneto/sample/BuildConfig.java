package com.pelneto.sample;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "techsv.com.loihayydep";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "loi_hay_y_dep";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "1.0";
  // Fields from the variant
  public static final String var_bat_song_cam_xuc = "bat_song_cam_xuc";
  public static final String var_bi_mat_cam_xuc = "bi_mat_cam_xuc";
  public static final String var_bi_mat_hanh_phuc = "bi_mat_hanh_phuc";
  public static final String var_bi_mat_hanh_trinh_tinh_yeu = "bi_mat_hanh_trinh_tinh_yeu";
  public static final String var_bi_quyet_giao_tiep = "bi_quyet_giao_tiep";
  public static final String var_biet_hai_long = "biet_hai_long";
  public static final String var_chuyen_phong_the = "chuyen_phong_the";
  public static final String var_doi_ngan_dung_ngu_dai = "doi_ngan_dung_ngu_dai";
  public static final String var_giao_tiep_bang_trai_tim = "giao_tiep_bang_trai_tim";
  public static final String var_hanh_phuc_that_don_gian = "hanh_phuc_that_don_gian";
  public static final String var_hoc_lam_giau = "hoc_lam_giau";
  public static final String var_ky_nang_di_truoc_dam_me = "ky_nang_di_truoc_dam_me";
  public static final String var_loi_bo_gui_con_trai = "loi_bo_gui_con_trai";
  public static final String var_loi_hay_y_dep = "loi_hay_y_dep";
  public static final String var_loi_me_gui_con_gai = "loi_me_gui_con_gai";
  public static final String var_loi_phat_day = "loi_phat_day";
  public static final String var_luat_tri_nao = "luat_tri_nao";
  public static final String var_mac_ke_thien_ha = "mac_ke_thien_ha";
  public static final String var_nghe_thuat_giao_tiep_ung_xu = "nghe_thuat_giao_tiep_ung_xu";
  public static final String var_nguyen_tac_day_con = "nguyen_tac_day_con";
  public static final String var_suc_kheo_la_vang = "suc_kheo_la_vang";
  public static final String var_suc_mang_cua_tiem_thuc = "suc_mang_cua_tiem_thuc";
  public static final String var_tam_ly_vo_chong = "tam_ly_vo_chong";
}
