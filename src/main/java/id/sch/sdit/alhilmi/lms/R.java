package id.sch.sdit.alhilmi.lms;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int colorPrimary = 0x7f060035;
    public static int iconBackground = 0x7f060078;
    public static int splashscreen_background = 0x7f0603c3;
  }
  public static final class drawable {
    private drawable() {}

    public static int assets_education_charguru = 0x7f080077;
    public static int assets_education_charkepala = 0x7f080078;
    public static int assets_education_charmonitoring = 0x7f080079;
    public static int assets_education_charoperator = 0x7f08007a;
    public static int assets_education_charsiswa = 0x7f08007b;
    public static int assets_education_chartu = 0x7f08007c;
    public static int assets_education_charwali = 0x7f08007d;
    public static int assets_education_logineducationcartoonv3 = 0x7f08007e;
    public static int assets_education_malementorwelcomev2 = 0x7f08007f;
    public static int assets_education_malestudentlearningv2 = 0x7f080080;
    public static int assets_logo = 0x7f080081;
    public static int ic_launcher_background = 0x7f080104;
    public static int node_modules_exporouter_assets_arrow_down = 0x7f080198;
    public static int node_modules_exporouter_assets_arrow_right = 0x7f080199;
    public static int node_modules_exporouter_assets_checkmark = 0x7f08019a;
    public static int node_modules_exporouter_assets_error = 0x7f08019b;
    public static int node_modules_exporouter_assets_file = 0x7f08019c;
    public static int node_modules_exporouter_assets_forward = 0x7f08019d;
    public static int node_modules_exporouter_assets_pkg = 0x7f08019e;
    public static int node_modules_exporouter_assets_reactnavigation_elements_backicon = 0x7f08019f;
    public static int node_modules_exporouter_assets_reactnavigation_elements_backiconmask = 0x7f0801a0;
    public static int node_modules_exporouter_assets_reactnavigation_elements_clearicon = 0x7f0801a1;
    public static int node_modules_exporouter_assets_reactnavigation_elements_closeicon = 0x7f0801a2;
    public static int node_modules_exporouter_assets_reactnavigation_elements_searchicon = 0x7f0801a3;
    public static int node_modules_exporouter_assets_sitemap = 0x7f0801a4;
    public static int node_modules_exporouter_assets_unmatched = 0x7f0801a5;
    public static int rn_edit_text_material = 0x7f0801b7;
    public static int splashscreen_logo = 0x7f0801b9;
  }
  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 0x7f0b0049;
  }
  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0f0000;
    public static int ic_launcher_foreground = 0x7f0f0001;
    public static int ic_launcher_round = 0x7f0f0002;
  }
  public static final class raw {
    private raw() {}

    public static int adzan = 0x7f110000;
    public static int assets_audio_assalamualaikumdashboard = 0x7f110001;
    public static int assets_sounds_notification_chime = 0x7f110002;
    public static int keep = 0x7f110004;
    public static int node_modules_expogooglefonts_anton_400regular_anton_400regular = 0x7f110005;
    public static int node_modules_expogooglefonts_dmsans_100thin_dmsans_100thin = 0x7f110006;
    public static int node_modules_expogooglefonts_dmsans_100thin_italic_dmsans_100thin_italic = 0x7f110007;
    public static int node_modules_expogooglefonts_dmsans_200extralight_dmsans_200extralight = 0x7f110008;
    public static int node_modules_expogooglefonts_dmsans_200extralight_italic_dmsans_200extralight_italic = 0x7f110009;
    public static int node_modules_expogooglefonts_dmsans_300light_dmsans_300light = 0x7f11000a;
    public static int node_modules_expogooglefonts_dmsans_300light_italic_dmsans_300light_italic = 0x7f11000b;
    public static int node_modules_expogooglefonts_dmsans_400regular_dmsans_400regular = 0x7f11000c;
    public static int node_modules_expogooglefonts_dmsans_400regular_italic_dmsans_400regular_italic = 0x7f11000d;
    public static int node_modules_expogooglefonts_dmsans_500medium_dmsans_500medium = 0x7f11000e;
    public static int node_modules_expogooglefonts_dmsans_500medium_italic_dmsans_500medium_italic = 0x7f11000f;
    public static int node_modules_expogooglefonts_dmsans_600semibold_dmsans_600semibold = 0x7f110010;
    public static int node_modules_expogooglefonts_dmsans_600semibold_italic_dmsans_600semibold_italic = 0x7f110011;
    public static int node_modules_expogooglefonts_dmsans_700bold_dmsans_700bold = 0x7f110012;
    public static int node_modules_expogooglefonts_dmsans_700bold_italic_dmsans_700bold_italic = 0x7f110013;
    public static int node_modules_expogooglefonts_dmsans_800extrabold_dmsans_800extrabold = 0x7f110014;
    public static int node_modules_expogooglefonts_dmsans_800extrabold_italic_dmsans_800extrabold_italic = 0x7f110015;
    public static int node_modules_expogooglefonts_dmsans_900black_dmsans_900black = 0x7f110016;
    public static int node_modules_expogooglefonts_dmsans_900black_italic_dmsans_900black_italic = 0x7f110017;
    public static int node_modules_expogooglefonts_materialsymbols_400regular_materialsymbols_400regular = 0x7f110018;
    public static int node_modules_expogooglefonts_playfairdisplay_400regular_italic_playfairdisplay_400regular_italic = 0x7f110019;
    public static int node_modules_expogooglefonts_playfairdisplay_400regular_playfairdisplay_400regular = 0x7f11001a;
    public static int node_modules_expogooglefonts_playfairdisplay_500medium_italic_playfairdisplay_500medium_italic = 0x7f11001b;
    public static int node_modules_expogooglefonts_playfairdisplay_500medium_playfairdisplay_500medium = 0x7f11001c;
    public static int node_modules_expogooglefonts_playfairdisplay_600semibold_italic_playfairdisplay_600semibold_italic = 0x7f11001d;
    public static int node_modules_expogooglefonts_playfairdisplay_600semibold_playfairdisplay_600semibold = 0x7f11001e;
    public static int node_modules_expogooglefonts_playfairdisplay_700bold_italic_playfairdisplay_700bold_italic = 0x7f11001f;
    public static int node_modules_expogooglefonts_playfairdisplay_700bold_playfairdisplay_700bold = 0x7f110020;
    public static int node_modules_expogooglefonts_playfairdisplay_800extrabold_italic_playfairdisplay_800extrabold_italic = 0x7f110021;
    public static int node_modules_expogooglefonts_playfairdisplay_800extrabold_playfairdisplay_800extrabold = 0x7f110022;
    public static int node_modules_expogooglefonts_playfairdisplay_900black_italic_playfairdisplay_900black_italic = 0x7f110023;
    public static int node_modules_expogooglefonts_playfairdisplay_900black_playfairdisplay_900black = 0x7f110024;
    public static int node_modules_expogooglefonts_plusjakartasans_200extralight_italic_plusjakartasans_200extralight_italic = 0x7f110025;
    public static int node_modules_expogooglefonts_plusjakartasans_200extralight_plusjakartasans_200extralight = 0x7f110026;
    public static int node_modules_expogooglefonts_plusjakartasans_300light_italic_plusjakartasans_300light_italic = 0x7f110027;
    public static int node_modules_expogooglefonts_plusjakartasans_300light_plusjakartasans_300light = 0x7f110028;
    public static int node_modules_expogooglefonts_plusjakartasans_400regular_italic_plusjakartasans_400regular_italic = 0x7f110029;
    public static int node_modules_expogooglefonts_plusjakartasans_400regular_plusjakartasans_400regular = 0x7f11002a;
    public static int node_modules_expogooglefonts_plusjakartasans_500medium_italic_plusjakartasans_500medium_italic = 0x7f11002b;
    public static int node_modules_expogooglefonts_plusjakartasans_500medium_plusjakartasans_500medium = 0x7f11002c;
    public static int node_modules_expogooglefonts_plusjakartasans_600semibold_italic_plusjakartasans_600semibold_italic = 0x7f11002d;
    public static int node_modules_expogooglefonts_plusjakartasans_600semibold_plusjakartasans_600semibold = 0x7f11002e;
    public static int node_modules_expogooglefonts_plusjakartasans_700bold_italic_plusjakartasans_700bold_italic = 0x7f11002f;
    public static int node_modules_expogooglefonts_plusjakartasans_700bold_plusjakartasans_700bold = 0x7f110030;
    public static int node_modules_expogooglefonts_plusjakartasans_800extrabold_italic_plusjakartasans_800extrabold_italic = 0x7f110031;
    public static int node_modules_expogooglefonts_plusjakartasans_800extrabold_plusjakartasans_800extrabold = 0x7f110032;
    public static int notification_chime = 0x7f110033;
  }
  public static final class string {
    private string() {}

    public static int app_name = 0x7f12001f;
    public static int react_native_dev_server_ip = 0x7f12018e;
  }
  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f13000d;
    public static int Theme_App_SplashScreen = 0x7f130283;
  }
}
