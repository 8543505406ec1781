package com.renvenor.estep;

public final class R {
  private R() {}
  public static final class anim {
    private anim() {}

    public static int big_to_small = 0x7f01001a;

    public static int img_bottom_to_top_hide = 0x7f01002c;

    public static int img_bottom_to_top_show = 0x7f01002d;

    public static int img_top_to_bottom_hide = 0x7f01002e;

    public static int img_top_to_bottom_show = 0x7f01002f;

    public static int limit_setting_twinkle = 0x7f010030;

    public static int overshoot_interpolator = 0x7f010040;

    public static int pop_hide = 0x7f010047;

    public static int pop_show = 0x7f010048;

    public static int rotate_anim = 0x7f010059;

  }

  public static final class attr {
    private attr() {}

    public static int align = 0x7f04002d;

    public static int baseDrawable = 0x7f040081;

    public static int baseViewWith = 0x7f040083;

    public static int color = 0x7f04014e;

    public static int dragEdge = 0x7f0401f9;

    public static int flingVelocity = 0x7f040264;

    public static int horizontalSpace = 0x7f0402c4;

    public static int isReversal = 0x7f0402ec;

    public static int itemHeight = 0x7f0402f1;

    public static int maxGear = 0x7f0403e6;

    public static int minDistRequestDisallowParent = 0x7f0403fa;

    public static int minGear = 0x7f0403fb;

    public static int minimumHeight = 0x7f040403;

    public static int mode = 0x7f04040a;

    public static int selectDrawable = 0x7f0404bd;

    public static int selectIndex = 0x7f0404be;

    public static int selectViewWith = 0x7f0404bf;

    public static int touchable = 0x7f040697;

    public static int verticalSpace = 0x7f0406e3;

    public static int viewDisableSelectDrawable = 0x7f0406e4;

  }

  public static final class color {
    private color() {}

    public static int black = 0x7f060028;

    public static int blue = 0x7f060034;

    public static int btnColor = 0x7f06003b;

    public static int btnColorRed = 0x7f06003c;

    public static int color27 = 0x7f060047;

    public static int colorDF = 0x7f060049;

    public static int colorGrey = 0x7f06004a;

    public static int colorLine = 0x7f06004b;

    public static int colorPickerBg = 0x7f06004c;

    public static int colorPrimary = 0x7f06004d;

    public static int colorPrimaryDark = 0x7f06004e;

    public static int colorRed = 0x7f06004f;

    public static int colorTextHint = 0x7f060050;

    public static int colorTextRed = 0x7f060051;

    public static int colorTextWhite = 0x7f060052;

    public static int colorTextWhiteDark = 0x7f060053;

    public static int colorTransparent = 0x7f060054;

    public static int detailBg = 0x7f06007e;

    public static int dfuDark = 0x7f06007f;

    public static int dialogMaskColor = 0x7f060080;

    public static int navigationBarColor = 0x7f0603d2;

    public static int productPrimary = 0x7f0603e7;

    public static int purple_200 = 0x7f060413;

    public static int purple_500 = 0x7f060414;

    public static int purple_700 = 0x7f060415;

    public static int statusBarColor = 0x7f06041c;

    public static int swBtnBg = 0x7f06041d;

    public static int switchButtonOff = 0x7f06041e;

    public static int switchButtonOn = 0x7f06041f;

    public static int teal_200 = 0x7f060426;

    public static int teal_700 = 0x7f060427;

    public static int textDisable = 0x7f060429;

    public static int white = 0x7f06044f;

  }

  public static final class dimen {
    private dimen() {}

    public static int common_margin = 0x7f070065;

    public static int dp_0 = 0x7f0700a2;

    public static int dp_0_1 = 0x7f0700a3;

    public static int dp_0_5 = 0x7f0700a4;

    public static int dp_1 = 0x7f0700a5;

    public static int dp_10 = 0x7f0700a6;

    public static int dp_100 = 0x7f0700a7;

    public static int dp_101 = 0x7f0700a8;

    public static int dp_102 = 0x7f0700a9;

    public static int dp_103 = 0x7f0700aa;

    public static int dp_104 = 0x7f0700ab;

    public static int dp_105 = 0x7f0700ac;

    public static int dp_106 = 0x7f0700ad;

    public static int dp_107 = 0x7f0700ae;

    public static int dp_108 = 0x7f0700af;

    public static int dp_109 = 0x7f0700b0;

    public static int dp_11 = 0x7f0700b1;

    public static int dp_110 = 0x7f0700b2;

    public static int dp_111 = 0x7f0700b3;

    public static int dp_112 = 0x7f0700b4;

    public static int dp_113 = 0x7f0700b5;

    public static int dp_114 = 0x7f0700b6;

    public static int dp_115 = 0x7f0700b7;

    public static int dp_116 = 0x7f0700b8;

    public static int dp_117 = 0x7f0700b9;

    public static int dp_118 = 0x7f0700ba;

    public static int dp_119 = 0x7f0700bb;

    public static int dp_12 = 0x7f0700bc;

    public static int dp_120 = 0x7f0700bd;

    public static int dp_121 = 0x7f0700be;

    public static int dp_122 = 0x7f0700bf;

    public static int dp_123 = 0x7f0700c0;

    public static int dp_124 = 0x7f0700c1;

    public static int dp_125 = 0x7f0700c2;

    public static int dp_126 = 0x7f0700c3;

    public static int dp_127 = 0x7f0700c4;

    public static int dp_128 = 0x7f0700c5;

    public static int dp_129 = 0x7f0700c6;

    public static int dp_13 = 0x7f0700c7;

    public static int dp_130 = 0x7f0700c8;

    public static int dp_131 = 0x7f0700c9;

    public static int dp_132 = 0x7f0700ca;

    public static int dp_133 = 0x7f0700cb;

    public static int dp_134 = 0x7f0700cc;

    public static int dp_135 = 0x7f0700cd;

    public static int dp_136 = 0x7f0700ce;

    public static int dp_137 = 0x7f0700cf;

    public static int dp_138 = 0x7f0700d0;

    public static int dp_139 = 0x7f0700d1;

    public static int dp_14 = 0x7f0700d2;

    public static int dp_140 = 0x7f0700d3;

    public static int dp_141 = 0x7f0700d4;

    public static int dp_142 = 0x7f0700d5;

    public static int dp_143 = 0x7f0700d6;

    public static int dp_144 = 0x7f0700d7;

    public static int dp_145 = 0x7f0700d8;

    public static int dp_146 = 0x7f0700d9;

    public static int dp_147 = 0x7f0700da;

    public static int dp_148 = 0x7f0700db;

    public static int dp_149 = 0x7f0700dc;

    public static int dp_15 = 0x7f0700dd;

    public static int dp_150 = 0x7f0700de;

    public static int dp_151 = 0x7f0700df;

    public static int dp_152 = 0x7f0700e0;

    public static int dp_153 = 0x7f0700e1;

    public static int dp_154 = 0x7f0700e2;

    public static int dp_155 = 0x7f0700e3;

    public static int dp_156 = 0x7f0700e4;

    public static int dp_157 = 0x7f0700e5;

    public static int dp_158 = 0x7f0700e6;

    public static int dp_159 = 0x7f0700e7;

    public static int dp_16 = 0x7f0700e8;

    public static int dp_160 = 0x7f0700e9;

    public static int dp_161 = 0x7f0700ea;

    public static int dp_162 = 0x7f0700eb;

    public static int dp_163 = 0x7f0700ec;

    public static int dp_164 = 0x7f0700ed;

    public static int dp_165 = 0x7f0700ee;

    public static int dp_166 = 0x7f0700ef;

    public static int dp_167 = 0x7f0700f0;

    public static int dp_168 = 0x7f0700f1;

    public static int dp_169 = 0x7f0700f2;

    public static int dp_17 = 0x7f0700f3;

    public static int dp_170 = 0x7f0700f4;

    public static int dp_171 = 0x7f0700f5;

    public static int dp_172 = 0x7f0700f6;

    public static int dp_173 = 0x7f0700f7;

    public static int dp_174 = 0x7f0700f8;

    public static int dp_175 = 0x7f0700f9;

    public static int dp_176 = 0x7f0700fa;

    public static int dp_177 = 0x7f0700fb;

    public static int dp_178 = 0x7f0700fc;

    public static int dp_179 = 0x7f0700fd;

    public static int dp_18 = 0x7f0700fe;

    public static int dp_180 = 0x7f0700ff;

    public static int dp_181 = 0x7f070100;

    public static int dp_182 = 0x7f070101;

    public static int dp_183 = 0x7f070102;

    public static int dp_184 = 0x7f070103;

    public static int dp_185 = 0x7f070104;

    public static int dp_186 = 0x7f070105;

    public static int dp_187 = 0x7f070106;

    public static int dp_188 = 0x7f070107;

    public static int dp_189 = 0x7f070108;

    public static int dp_19 = 0x7f070109;

    public static int dp_190 = 0x7f07010a;

    public static int dp_191 = 0x7f07010b;

    public static int dp_192 = 0x7f07010c;

    public static int dp_193 = 0x7f07010d;

    public static int dp_194 = 0x7f07010e;

    public static int dp_195 = 0x7f07010f;

    public static int dp_196 = 0x7f070110;

    public static int dp_197 = 0x7f070111;

    public static int dp_198 = 0x7f070112;

    public static int dp_199 = 0x7f070113;

    public static int dp_1_5 = 0x7f070114;

    public static int dp_2 = 0x7f070115;

    public static int dp_20 = 0x7f070116;

    public static int dp_200 = 0x7f070117;

    public static int dp_201 = 0x7f070118;

    public static int dp_202 = 0x7f070119;

    public static int dp_203 = 0x7f07011a;

    public static int dp_204 = 0x7f07011b;

    public static int dp_205 = 0x7f07011c;

    public static int dp_206 = 0x7f07011d;

    public static int dp_207 = 0x7f07011e;

    public static int dp_208 = 0x7f07011f;

    public static int dp_209 = 0x7f070120;

    public static int dp_21 = 0x7f070121;

    public static int dp_210 = 0x7f070122;

    public static int dp_211 = 0x7f070123;

    public static int dp_212 = 0x7f070124;

    public static int dp_213 = 0x7f070125;

    public static int dp_214 = 0x7f070126;

    public static int dp_215 = 0x7f070127;

    public static int dp_216 = 0x7f070128;

    public static int dp_217 = 0x7f070129;

    public static int dp_218 = 0x7f07012a;

    public static int dp_219 = 0x7f07012b;

    public static int dp_22 = 0x7f07012c;

    public static int dp_220 = 0x7f07012d;

    public static int dp_221 = 0x7f07012e;

    public static int dp_222 = 0x7f07012f;

    public static int dp_223 = 0x7f070130;

    public static int dp_224 = 0x7f070131;

    public static int dp_225 = 0x7f070132;

    public static int dp_226 = 0x7f070133;

    public static int dp_227 = 0x7f070134;

    public static int dp_228 = 0x7f070135;

    public static int dp_229 = 0x7f070136;

    public static int dp_23 = 0x7f070137;

    public static int dp_230 = 0x7f070138;

    public static int dp_231 = 0x7f070139;

    public static int dp_232 = 0x7f07013a;

    public static int dp_233 = 0x7f07013b;

    public static int dp_234 = 0x7f07013c;

    public static int dp_235 = 0x7f07013d;

    public static int dp_236 = 0x7f07013e;

    public static int dp_237 = 0x7f07013f;

    public static int dp_238 = 0x7f070140;

    public static int dp_239 = 0x7f070141;

    public static int dp_24 = 0x7f070142;

    public static int dp_240 = 0x7f070143;

    public static int dp_241 = 0x7f070144;

    public static int dp_242 = 0x7f070145;

    public static int dp_243 = 0x7f070146;

    public static int dp_244 = 0x7f070147;

    public static int dp_245 = 0x7f070148;

    public static int dp_246 = 0x7f070149;

    public static int dp_247 = 0x7f07014a;

    public static int dp_248 = 0x7f07014b;

    public static int dp_249 = 0x7f07014c;

    public static int dp_25 = 0x7f07014d;

    public static int dp_250 = 0x7f07014e;

    public static int dp_251 = 0x7f07014f;

    public static int dp_252 = 0x7f070150;

    public static int dp_253 = 0x7f070151;

    public static int dp_254 = 0x7f070152;

    public static int dp_255 = 0x7f070153;

    public static int dp_256 = 0x7f070154;

    public static int dp_257 = 0x7f070155;

    public static int dp_258 = 0x7f070156;

    public static int dp_259 = 0x7f070157;

    public static int dp_26 = 0x7f070158;

    public static int dp_260 = 0x7f070159;

    public static int dp_261 = 0x7f07015a;

    public static int dp_262 = 0x7f07015b;

    public static int dp_263 = 0x7f07015c;

    public static int dp_264 = 0x7f07015d;

    public static int dp_265 = 0x7f07015e;

    public static int dp_266 = 0x7f07015f;

    public static int dp_267 = 0x7f070160;

    public static int dp_268 = 0x7f070161;

    public static int dp_269 = 0x7f070162;

    public static int dp_27 = 0x7f070163;

    public static int dp_270 = 0x7f070164;

    public static int dp_271 = 0x7f070165;

    public static int dp_272 = 0x7f070166;

    public static int dp_273 = 0x7f070167;

    public static int dp_274 = 0x7f070168;

    public static int dp_275 = 0x7f070169;

    public static int dp_276 = 0x7f07016a;

    public static int dp_277 = 0x7f07016b;

    public static int dp_278 = 0x7f07016c;

    public static int dp_279 = 0x7f07016d;

    public static int dp_28 = 0x7f07016e;

    public static int dp_280 = 0x7f07016f;

    public static int dp_281 = 0x7f070170;

    public static int dp_282 = 0x7f070171;

    public static int dp_283 = 0x7f070172;

    public static int dp_284 = 0x7f070173;

    public static int dp_285 = 0x7f070174;

    public static int dp_286 = 0x7f070175;

    public static int dp_287 = 0x7f070176;

    public static int dp_288 = 0x7f070177;

    public static int dp_289 = 0x7f070178;

    public static int dp_29 = 0x7f070179;

    public static int dp_290 = 0x7f07017a;

    public static int dp_291 = 0x7f07017b;

    public static int dp_292 = 0x7f07017c;

    public static int dp_293 = 0x7f07017d;

    public static int dp_294 = 0x7f07017e;

    public static int dp_295 = 0x7f07017f;

    public static int dp_296 = 0x7f070180;

    public static int dp_297 = 0x7f070181;

    public static int dp_298 = 0x7f070182;

    public static int dp_299 = 0x7f070183;

    public static int dp_2_5 = 0x7f070184;

    public static int dp_3 = 0x7f070185;

    public static int dp_30 = 0x7f070186;

    public static int dp_300 = 0x7f070187;

    public static int dp_301 = 0x7f070188;

    public static int dp_302 = 0x7f070189;

    public static int dp_303 = 0x7f07018a;

    public static int dp_304 = 0x7f07018b;

    public static int dp_305 = 0x7f07018c;

    public static int dp_306 = 0x7f07018d;

    public static int dp_307 = 0x7f07018e;

    public static int dp_308 = 0x7f07018f;

    public static int dp_309 = 0x7f070190;

    public static int dp_31 = 0x7f070191;

    public static int dp_310 = 0x7f070192;

    public static int dp_311 = 0x7f070193;

    public static int dp_312 = 0x7f070194;

    public static int dp_313 = 0x7f070195;

    public static int dp_314 = 0x7f070196;

    public static int dp_315 = 0x7f070197;

    public static int dp_316 = 0x7f070198;

    public static int dp_317 = 0x7f070199;

    public static int dp_318 = 0x7f07019a;

    public static int dp_319 = 0x7f07019b;

    public static int dp_32 = 0x7f07019c;

    public static int dp_320 = 0x7f07019d;

    public static int dp_321 = 0x7f07019e;

    public static int dp_322 = 0x7f07019f;

    public static int dp_323 = 0x7f0701a0;

    public static int dp_324 = 0x7f0701a1;

    public static int dp_325 = 0x7f0701a2;

    public static int dp_326 = 0x7f0701a3;

    public static int dp_327 = 0x7f0701a4;

    public static int dp_328 = 0x7f0701a5;

    public static int dp_329 = 0x7f0701a6;

    public static int dp_33 = 0x7f0701a7;

    public static int dp_330 = 0x7f0701a8;

    public static int dp_331 = 0x7f0701a9;

    public static int dp_332 = 0x7f0701aa;

    public static int dp_333 = 0x7f0701ab;

    public static int dp_334 = 0x7f0701ac;

    public static int dp_335 = 0x7f0701ad;

    public static int dp_336 = 0x7f0701ae;

    public static int dp_337 = 0x7f0701af;

    public static int dp_338 = 0x7f0701b0;

    public static int dp_339 = 0x7f0701b1;

    public static int dp_34 = 0x7f0701b2;

    public static int dp_340 = 0x7f0701b3;

    public static int dp_341 = 0x7f0701b4;

    public static int dp_342 = 0x7f0701b5;

    public static int dp_343 = 0x7f0701b6;

    public static int dp_344 = 0x7f0701b7;

    public static int dp_345 = 0x7f0701b8;

    public static int dp_346 = 0x7f0701b9;

    public static int dp_347 = 0x7f0701ba;

    public static int dp_348 = 0x7f0701bb;

    public static int dp_349 = 0x7f0701bc;

    public static int dp_35 = 0x7f0701bd;

    public static int dp_350 = 0x7f0701be;

    public static int dp_351 = 0x7f0701bf;

    public static int dp_352 = 0x7f0701c0;

    public static int dp_353 = 0x7f0701c1;

    public static int dp_354 = 0x7f0701c2;

    public static int dp_355 = 0x7f0701c3;

    public static int dp_356 = 0x7f0701c4;

    public static int dp_357 = 0x7f0701c5;

    public static int dp_358 = 0x7f0701c6;

    public static int dp_359 = 0x7f0701c7;

    public static int dp_36 = 0x7f0701c8;

    public static int dp_360 = 0x7f0701c9;

    public static int dp_365 = 0x7f0701ca;

    public static int dp_37 = 0x7f0701cb;

    public static int dp_370 = 0x7f0701cc;

    public static int dp_38 = 0x7f0701cd;

    public static int dp_39 = 0x7f0701ce;

    public static int dp_3_5 = 0x7f0701cf;

    public static int dp_4 = 0x7f0701d0;

    public static int dp_40 = 0x7f0701d1;

    public static int dp_400 = 0x7f0701d2;

    public static int dp_41 = 0x7f0701d3;

    public static int dp_410 = 0x7f0701d4;

    public static int dp_42 = 0x7f0701d5;

    public static int dp_422 = 0x7f0701d6;

    public static int dp_43 = 0x7f0701d7;

    public static int dp_44 = 0x7f0701d8;

    public static int dp_45 = 0x7f0701d9;

    public static int dp_46 = 0x7f0701da;

    public static int dp_47 = 0x7f0701db;

    public static int dp_472 = 0x7f0701dc;

    public static int dp_48 = 0x7f0701dd;

    public static int dp_49 = 0x7f0701de;

    public static int dp_4_5 = 0x7f0701df;

    public static int dp_5 = 0x7f0701e0;

    public static int dp_50 = 0x7f0701e1;

    public static int dp_500 = 0x7f0701e2;

    public static int dp_51 = 0x7f0701e3;

    public static int dp_52 = 0x7f0701e4;

    public static int dp_53 = 0x7f0701e5;

    public static int dp_54 = 0x7f0701e6;

    public static int dp_55 = 0x7f0701e7;

    public static int dp_56 = 0x7f0701e8;

    public static int dp_57 = 0x7f0701e9;

    public static int dp_58 = 0x7f0701ea;

    public static int dp_59 = 0x7f0701eb;

    public static int dp_6 = 0x7f0701ec;

    public static int dp_60 = 0x7f0701ed;

    public static int dp_600 = 0x7f0701ee;

    public static int dp_61 = 0x7f0701ef;

    public static int dp_62 = 0x7f0701f0;

    public static int dp_63 = 0x7f0701f1;

    public static int dp_64 = 0x7f0701f2;

    public static int dp_640 = 0x7f0701f3;

    public static int dp_65 = 0x7f0701f4;

    public static int dp_66 = 0x7f0701f5;

    public static int dp_67 = 0x7f0701f6;

    public static int dp_68 = 0x7f0701f7;

    public static int dp_69 = 0x7f0701f8;

    public static int dp_7 = 0x7f0701f9;

    public static int dp_70 = 0x7f0701fa;

    public static int dp_71 = 0x7f0701fb;

    public static int dp_72 = 0x7f0701fc;

    public static int dp_720 = 0x7f0701fd;

    public static int dp_73 = 0x7f0701fe;

    public static int dp_74 = 0x7f0701ff;

    public static int dp_75 = 0x7f070200;

    public static int dp_76 = 0x7f070201;

    public static int dp_77 = 0x7f070202;

    public static int dp_78 = 0x7f070203;

    public static int dp_79 = 0x7f070204;

    public static int dp_8 = 0x7f070205;

    public static int dp_80 = 0x7f070206;

    public static int dp_81 = 0x7f070207;

    public static int dp_82 = 0x7f070208;

    public static int dp_83 = 0x7f070209;

    public static int dp_84 = 0x7f07020a;

    public static int dp_85 = 0x7f07020b;

    public static int dp_86 = 0x7f07020c;

    public static int dp_87 = 0x7f07020d;

    public static int dp_88 = 0x7f07020e;

    public static int dp_89 = 0x7f07020f;

    public static int dp_9 = 0x7f070210;

    public static int dp_90 = 0x7f070211;

    public static int dp_91 = 0x7f070212;

    public static int dp_92 = 0x7f070213;

    public static int dp_93 = 0x7f070214;

    public static int dp_94 = 0x7f070215;

    public static int dp_95 = 0x7f070216;

    public static int dp_96 = 0x7f070217;

    public static int dp_97 = 0x7f070218;

    public static int dp_98 = 0x7f070219;

    public static int dp_99 = 0x7f07021a;

    public static int dp_m_1 = 0x7f07021b;

    public static int dp_m_10 = 0x7f07021c;

    public static int dp_m_12 = 0x7f07021d;

    public static int dp_m_2 = 0x7f07021e;

    public static int dp_m_20 = 0x7f07021f;

    public static int dp_m_30 = 0x7f070220;

    public static int dp_m_5 = 0x7f070221;

    public static int dp_m_60 = 0x7f070222;

    public static int dp_m_8 = 0x7f070223;

    public static int sp_10 = 0x7f0705cd;

    public static int sp_11 = 0x7f0705ce;

    public static int sp_12 = 0x7f0705cf;

    public static int sp_13 = 0x7f0705d0;

    public static int sp_14 = 0x7f0705d1;

    public static int sp_15 = 0x7f0705d2;

    public static int sp_16 = 0x7f0705d3;

    public static int sp_17 = 0x7f0705d4;

    public static int sp_18 = 0x7f0705d5;

    public static int sp_19 = 0x7f0705d6;

    public static int sp_20 = 0x7f0705d7;

    public static int sp_21 = 0x7f0705d8;

    public static int sp_22 = 0x7f0705d9;

    public static int sp_23 = 0x7f0705da;

    public static int sp_24 = 0x7f0705db;

    public static int sp_25 = 0x7f0705dc;

    public static int sp_28 = 0x7f0705dd;

    public static int sp_30 = 0x7f0705de;

    public static int sp_32 = 0x7f0705df;

    public static int sp_34 = 0x7f0705e0;

    public static int sp_36 = 0x7f0705e1;

    public static int sp_38 = 0x7f0705e2;

    public static int sp_40 = 0x7f0705e3;

    public static int sp_42 = 0x7f0705e4;

    public static int sp_48 = 0x7f0705e5;

    public static int sp_6 = 0x7f0705e6;

    public static int sp_7 = 0x7f0705e7;

    public static int sp_8 = 0x7f0705e8;

    public static int sp_9 = 0x7f0705e9;

  }

  public static final class drawable {
    private drawable() {}

    public static int account_login = 0x7f080077;

    public static int add = 0x7f080078;

    public static int add_device = 0x7f080079;

    public static int add_post = 0x7f08007a;

    public static int agree_bg = 0x7f08007b;

    public static int app_bg = 0x7f08007c;

    public static int bar_bg = 0x7f08007f;

    public static int bg_info = 0x7f080080;

    public static int bg_splash = 0x7f080081;

    public static int bicycle_device_item_bg = 0x7f080082;

    public static int btn_confirm_shape = 0x7f080087;

    public static int btn_grey_shape_272727_solid = 0x7f080088;

    public static int btn_grey_shape_5e5e5e_solid = 0x7f080089;

    public static int btn_grey_shape_solid = 0x7f08008a;

    public static int btn_grey_shape_stroke = 0x7f08008b;

    public static int btn_ignore_shape = 0x7f08008c;

    public static int calibration = 0x7f080093;

    public static int cancel = 0x7f080097;

    public static int chain_limit = 0x7f080099;

    public static int comm_menu = 0x7f08009a;

    public static int confirm = 0x7f08009b;

    public static int device_bg = 0x7f0800a1;

    public static int device_white = 0x7f0800a2;

    public static int dfu_circle_grey = 0x7f0800a3;

    public static int dfu_next = 0x7f0800a4;

    public static int dfu_next_grey = 0x7f0800a5;

    public static int dfu_update_1 = 0x7f0800a6;

    public static int dfu_update_2 = 0x7f0800a7;

    public static int dfu_update_3 = 0x7f0800a8;

    public static int dfu_update_4 = 0x7f0800a9;

    public static int dfu_update_5 = 0x7f0800aa;

    public static int dfu_update_6 = 0x7f0800ab;

    public static int dialog_black_bg = 0x7f0800ac;

    public static int down_gear = 0x7f0800ad;

    public static int down_gear_grey = 0x7f0800ae;

    public static int email_login = 0x7f0800af;

    public static int et_faq_shape = 0x7f0800b0;

    public static int et_grey_shape = 0x7f0800b1;

    public static int et_grey_shape_404040_solid = 0x7f0800b2;

    public static int et_white_shape = 0x7f0800b3;

    public static int exchange = 0x7f0800b4;

    public static int faq_search_btn = 0x7f0800b5;

    public static int gear_calibration_1 = 0x7f0801af;

    public static int gear_calibration_2 = 0x7f0801b0;

    public static int gear_calibration_3 = 0x7f0801b1;

    public static int gear_calibration_4 = 0x7f0801b2;

    public static int gear_calibration_5 = 0x7f0801b3;

    public static int gear_calibration_6 = 0x7f0801b4;

    public static int gear_calibration_7 = 0x7f0801b5;

    public static int gear_view_base_bg = 0x7f0801b6;

    public static int gear_view_select_bg = 0x7f0801b7;

    public static int gear_view_select_grey_bg = 0x7f0801b8;

    public static int guide_logo = 0x7f0801b9;

    public static int high_limit = 0x7f0801ba;

    public static int ic_2101_r = 0x7f0801bb;

    public static int ic_2103_r = 0x7f0801bc;

    public static int ic_2103_shifter = 0x7f0801bd;

    public static int ic_2103_shifter_2 = 0x7f0801be;

    public static int ic_2201 = 0x7f0801bf;

    public static int ic_2201b_shifter_1 = 0x7f0801c0;

    public static int ic_2201b_shifter_2 = 0x7f0801c1;

    public static int ic_2202 = 0x7f0801c2;

    public static int ic_2300_l = 0x7f0801c3;

    public static int ic_2300_r = 0x7f0801c4;

    public static int ic_2402 = 0x7f0801c5;

    public static int ic_2501 = 0x7f0801c6;

    public static int ic_2601 = 0x7f0801c7;

    public static int ic_2901_detail_l = 0x7f0801c8;

    public static int ic_2901_detail_r = 0x7f0801c9;

    public static int ic_2902_l = 0x7f0801ca;

    public static int ic_2902_r = 0x7f0801cb;

    public static int ic_3001_l = 0x7f0801cc;

    public static int ic_3001_r = 0x7f0801cd;

    public static int ic_5500_detail = 0x7f0801ce;

    public static int ic_7402 = 0x7f0801cf;

    public static int ic_about_us = 0x7f0801d0;

    public static int ic_agreement = 0x7f0801d2;

    public static int ic_back = 0x7f0801d4;

    public static int ic_battery_0 = 0x7f0801d6;

    public static int ic_battery_100 = 0x7f0801d7;

    public static int ic_battery_25 = 0x7f0801d8;

    public static int ic_battery_30 = 0x7f0801d9;

    public static int ic_battery_50 = 0x7f0801da;

    public static int ic_battery_75 = 0x7f0801db;

    public static int ic_battery_charging = 0x7f0801dc;

    public static int ic_check = 0x7f0801e3;

    public static int ic_close = 0x7f0801e7;

    public static int ic_code_bg = 0x7f0801e8;

    public static int ic_comment = 0x7f0801e9;

    public static int ic_del = 0x7f0801ea;

    public static int ic_delete = 0x7f0801eb;

    public static int ic_down = 0x7f0801ec;

    public static int ic_edit = 0x7f0801ed;

    public static int ic_faq_search = 0x7f0801f0;

    public static int ic_fd_limit_setting = 0x7f0801f1;

    public static int ic_fd_limit_setting_2 = 0x7f0801f2;

    public static int ic_fd_limit_setting_3 = 0x7f0801f3;

    public static int ic_logo = 0x7f0801f5;

    public static int ic_logo_test = 0x7f0801f6;

    public static int ic_manage = 0x7f0801fa;

    public static int ic_mine_1 = 0x7f0801fb;

    public static int ic_mine_2 = 0x7f0801fc;

    public static int ic_mine_3 = 0x7f0801fd;

    public static int ic_mine_4 = 0x7f0801fe;

    public static int ic_mine_5 = 0x7f0801ff;

    public static int ic_mine_6 = 0x7f080200;

    public static int ic_mine_7 = 0x7f080201;

    public static int ic_more = 0x7f080202;

    public static int ic_move = 0x7f080203;

    public static int ic_msg_point = 0x7f080204;

    public static int ic_new = 0x7f08020a;

    public static int ic_next = 0x7f08020b;

    public static int ic_next_gear = 0x7f08020c;

    public static int ic_pic_del = 0x7f08020d;

    public static int ic_play = 0x7f08020e;

    public static int ic_plus = 0x7f08020f;

    public static int ic_previous_gear = 0x7f080210;

    public static int ic_remark_edit = 0x7f080211;

    public static int ic_search_small = 0x7f080213;

    public static int ic_select_pic = 0x7f080214;

    public static int ic_shifter_l = 0x7f080215;

    public static int ic_shifter_m_1 = 0x7f080216;

    public static int ic_shifter_m_2 = 0x7f080217;

    public static int ic_shifter_r = 0x7f080218;

    public static int ic_shifter_s_1 = 0x7f080219;

    public static int ic_shifter_s_2 = 0x7f08021a;

    public static int ic_shifter_tt = 0x7f08021b;

    public static int ic_speed = 0x7f08021c;

    public static int ic_tt_l_1 = 0x7f08021e;

    public static int ic_tt_l_2 = 0x7f08021f;

    public static int ic_tt_r_1 = 0x7f080220;

    public static int ic_tt_r_2 = 0x7f080221;

    public static int ic_un_login = 0x7f080222;

    public static int ic_uncheck = 0x7f080223;

    public static int ic_zan_green = 0x7f080225;

    public static int ic_zan_white = 0x7f080226;

    public static int icon_car = 0x7f080227;

    public static int icon_refresh = 0x7f080228;

    public static int item_home_device_1 = 0x7f080229;

    public static int item_home_device_2 = 0x7f08022a;

    public static int left_indicator_arrow = 0x7f08025a;

    public static int left_indicator_arrow_2 = 0x7f08025b;

    public static int left_shifter = 0x7f08025c;

    public static int low_limit = 0x7f08025d;

    public static int main_divider = 0x7f08026a;

    public static int manage_1 = 0x7f08026b;

    public static int manage_10 = 0x7f08026c;

    public static int manage_11 = 0x7f08026d;

    public static int manage_12 = 0x7f08026e;

    public static int manage_13 = 0x7f08026f;

    public static int manage_14 = 0x7f080270;

    public static int manage_15 = 0x7f080271;

    public static int manage_16 = 0x7f080272;

    public static int manage_17 = 0x7f080273;

    public static int manage_18 = 0x7f080274;

    public static int manage_19 = 0x7f080275;

    public static int manage_2 = 0x7f080276;

    public static int manage_3 = 0x7f080277;

    public static int manage_4 = 0x7f080278;

    public static int manage_5 = 0x7f080279;

    public static int manage_6 = 0x7f08027a;

    public static int manage_7 = 0x7f08027b;

    public static int manage_8 = 0x7f08027c;

    public static int manage_9 = 0x7f08027d;

    public static int menu_bike = 0x7f080288;

    public static int menu_channel = 0x7f080289;

    public static int menu_comment = 0x7f08028a;

    public static int menu_device = 0x7f08028b;

    public static int menu_follow_list = 0x7f08028c;

    public static int menu_gear = 0x7f08028d;

    public static int menu_location = 0x7f08028e;

    public static int menu_my_post = 0x7f08028f;

    public static int menu_notify = 0x7f080290;

    public static int menu_zan = 0x7f080291;

    public static int need_update = 0x7f0802b8;

    public static int newest = 0x7f0802b9;

    public static int no_agree_bg = 0x7f0802ba;

    public static int none_device_bg = 0x7f0802bb;

    public static int phone_login = 0x7f0802c9;

    public static int product_type_shape_black = 0x7f0802ca;

    public static int product_type_shape_gery = 0x7f0802cb;

    public static int product_white_shape = 0x7f0802cc;

    public static int reduce = 0x7f08031b;

    public static int revoke = 0x7f08031c;

    public static int right_indicator_arrow = 0x7f08031d;

    public static int right_indicator_arrow_2 = 0x7f08031e;

    public static int right_indicator_arrow_blue = 0x7f08031f;

    public static int right_shifter = 0x7f080320;

    public static int seek_bar_progress_drawable = 0x7f080321;

    public static int seek_bar_thumb = 0x7f080322;

    public static int shifter_2501_back_1 = 0x7f080324;

    public static int shifter_2501_back_2 = 0x7f080325;

    public static int shifter_2501_back_3 = 0x7f080326;

    public static int shifter_2501_back_4 = 0x7f080327;

    public static int shifter_2501_front_1 = 0x7f080328;

    public static int shifter_2501_front_2 = 0x7f080329;

    public static int shifter_2501_front_3 = 0x7f08032a;

    public static int shifter_2501_front_4 = 0x7f08032b;

    public static int shifter_2601 = 0x7f08032c;

    public static int shifter_2601_1 = 0x7f08032d;

    public static int shifter_2601_2 = 0x7f08032e;

    public static int shifter_2601_3 = 0x7f08032f;

    public static int shifter_2601_4 = 0x7f080330;

    public static int shifter_2601_5 = 0x7f080331;

    public static int shifter_2601_6 = 0x7f080332;

    public static int shifter_2601_7 = 0x7f080333;

    public static int shifter_2601_8 = 0x7f080334;

    public static int shifter_2601_9 = 0x7f080335;

    public static int shifter_2601_anim = 0x7f080336;

    public static int shifter_2601_down = 0x7f080337;

    public static int shifter_2601_down_h = 0x7f080338;

    public static int shifter_2601_up = 0x7f080339;

    public static int shifter_2601_up_h = 0x7f08033a;

    public static int shifter_back_anim_1 = 0x7f08033b;

    public static int shifter_back_anim_2 = 0x7f08033c;

    public static int shifter_device = 0x7f08033d;

    public static int shifter_front_anim_1 = 0x7f08033e;

    public static int shifter_front_anim_2 = 0x7f08033f;

    public static int startup_bg = 0x7f080340;

    public static int switch_btn_bg = 0x7f080341;

    public static int switch_thumb = 0x7f080342;

    public static int switch_thumb_2 = 0x7f080343;

    public static int tab_community = 0x7f080344;

    public static int tab_community_h = 0x7f080345;

    public static int tab_home = 0x7f080346;

    public static int tab_home_h = 0x7f080347;

    public static int tab_my = 0x7f080348;

    public static int tab_my_h = 0x7f080349;

    public static int tab_product = 0x7f08034a;

    public static int tab_product_h = 0x7f08034b;

    public static int tab_website = 0x7f08034c;

    public static int tab_website_h = 0x7f08034d;

    public static int up_gear = 0x7f080366;

    public static int up_gear_grey = 0x7f080367;

    public static int warning_red = 0x7f08036b;

    public static int white_shape_12dp = 0x7f08036c;

  }

  public static final class id {
    private id() {}

    public static int LL_tab_1 = 0x7f09002b;

    public static int LL_tab_2 = 0x7f09002c;

    public static int LL_tab_3 = 0x7f09002d;

    public static int LL_tab_4 = 0x7f09002e;

    public static int LL_tab_add = 0x7f09002f;

    public static int LL_view_speed = 0x7f090030;

    public static int add_device = 0x7f0900b2;

    public static int add_post = 0x7f0900b3;

    public static int arrow_img = 0x7f0900c0;

    public static int back_indicator_arrow = 0x7f0900cd;

    public static int banner = 0x7f0900d2;

    public static int battery_txt = 0x7f0900d9;

    public static int bike_smart = 0x7f0900df;

    public static int bottomNavigationBar = 0x7f0900e4;

    public static int btn_confirm = 0x7f090102;

    public static int btn_login = 0x7f090103;

    public static int btn_send_code = 0x7f090107;

    public static int cardView = 0x7f09010e;

    public static int cardView2 = 0x7f09010f;

    public static int cd_gear_view_item = 0x7f090113;

    public static int center = 0x7f090114;

    public static int check_1 = 0x7f09011d;

    public static int check_2 = 0x7f09011e;

    public static int check_3 = 0x7f09011f;

    public static int cl_add_exist_bike = 0x7f090125;

    public static int cl_alter_device_pwd = 0x7f090126;

    public static int cl_choice_bar = 0x7f090127;

    public static int cl_ctrl = 0x7f090128;

    public static int cl_device_front_update = 0x7f090129;

    public static int cl_device_update = 0x7f09012a;

    public static int cl_gear_protect = 0x7f09012b;

    public static int cl_go_login = 0x7f09012c;

    public static int cl_group = 0x7f09012d;

    public static int cl_notify = 0x7f09012e;

    public static int cl_one_touch = 0x7f09012f;

    public static int cl_reply = 0x7f090130;

    public static int cl_reset = 0x7f090131;

    public static int cl_root = 0x7f090132;

    public static int cl_shifter_device_update = 0x7f090133;

    public static int cl_speed = 0x7f090134;

    public static int cl_transport_mode = 0x7f090135;

    public static int cl_zan = 0x7f090136;

    public static int comm_add_comment = 0x7f09013f;

    public static int comm_add_follow = 0x7f090140;

    public static int comm_content_img = 0x7f090141;

    public static int comm_head = 0x7f090142;

    public static int comm_item_content = 0x7f090143;

    public static int comm_item_time = 0x7f090144;

    public static int comm_nickname = 0x7f090145;

    public static int comm_tv_device = 0x7f090146;

    public static int comm_tv_location = 0x7f090147;

    public static int comm_zan = 0x7f090148;

    public static int constraintLayout = 0x7f09014e;

    public static int constraintLayout2 = 0x7f09014f;

    public static int constraintLayout3 = 0x7f090150;

    public static int constraintLayout4 = 0x7f090151;

    public static int content_1 = 0x7f090155;

    public static int content_2 = 0x7f090156;

    public static int country_picker = 0x7f090160;

    public static int delete_layout = 0x7f09016e;

    public static int device_instructions = 0x7f090176;

    public static int device_name = 0x7f090177;

    public static int device_shift_speed = 0x7f090178;

    public static int device_update = 0x7f090179;

    public static int device_version = 0x7f09017a;

    public static int dialog_img = 0x7f09017c;

    public static int dialog_img_1 = 0x7f09017d;

    public static int dialog_img_2 = 0x7f09017e;

    public static int dialog_tip = 0x7f09017f;

    public static int dialog_title = 0x7f090180;

    public static int dslTabLayout = 0x7f090193;

    public static int dsl_fine_tuning = 0x7f090194;

    public static int et_account = 0x7f0901a7;

    public static int et_code = 0x7f0901a8;

    public static int et_content = 0x7f0901a9;

    public static int et_distance = 0x7f0901aa;

    public static int et_feedback_content = 0x7f0901ab;

    public static int et_input_num = 0x7f0901ad;

    public static int et_nickname = 0x7f0901ae;

    public static int et_password = 0x7f0901af;

    public static int et_password2 = 0x7f0901b0;

    public static int et_phone = 0x7f0901b1;

    public static int et_post_content = 0x7f0901b2;

    public static int fd_gear_down = 0x7f0901b8;

    public static int fd_gear_up = 0x7f0901b9;

    public static int fd_mechanical_high_position_reset = 0x7f0901ba;

    public static int feedback_smart = 0x7f0901bb;

    public static int feedback_submit = 0x7f0901bc;

    public static int firmware_update_icon = 0x7f0901c4;

    public static int fl_comm_content = 0x7f0901d1;

    public static int fl_ctrl = 0x7f0901d2;

    public static int fl_main = 0x7f0901d3;

    public static int frag_device_cl = 0x7f0901d8;

    public static int frameLayout = 0x7f0901db;

    public static int frameLayout2 = 0x7f0901dc;

    public static int frameLayout3 = 0x7f0901dd;

    public static int front_indicator_arrow = 0x7f0901de;

    public static int gear_down = 0x7f0901e3;

    public static int gear_up = 0x7f0901e4;

    public static int guideline10 = 0x7f0901f0;

    public static int guideline12 = 0x7f0901f1;

    public static int guideline13 = 0x7f0901f2;

    public static int guideline14 = 0x7f0901f3;

    public static int guideline17 = 0x7f0901f4;

    public static int guideline18 = 0x7f0901f5;

    public static int guideline2 = 0x7f0901f6;

    public static int guideline24 = 0x7f0901f7;

    public static int guideline25 = 0x7f0901f8;

    public static int guideline3 = 0x7f0901f9;

    public static int guideline4 = 0x7f0901fa;

    public static int guideline5 = 0x7f0901fb;

    public static int guideline6 = 0x7f0901fc;

    public static int guideline7 = 0x7f0901fd;

    public static int guideline8 = 0x7f0901fe;

    public static int guideline9 = 0x7f0901ff;

    public static int gv_back = 0x7f090200;

    public static int gv_front = 0x7f090201;

    public static int historical_feedback = 0x7f090207;

    public static int id_tv_loading_dialog_text = 0x7f090210;

    public static int imageView = 0x7f090215;

    public static int imageView10 = 0x7f090216;

    public static int imageView11 = 0x7f090217;

    public static int imageView12 = 0x7f090218;

    public static int imageView13 = 0x7f090219;

    public static int imageView14 = 0x7f09021a;

    public static int imageView15 = 0x7f09021b;

    public static int imageView16 = 0x7f09021c;

    public static int imageView17 = 0x7f09021d;

    public static int imageView18 = 0x7f09021e;

    public static int imageView19 = 0x7f09021f;

    public static int imageView2 = 0x7f090220;

    public static int imageView3 = 0x7f090221;

    public static int imageView4 = 0x7f090222;

    public static int imageView5 = 0x7f090223;

    public static int imageView6 = 0x7f090224;

    public static int imageView7 = 0x7f090225;

    public static int imageView8 = 0x7f090226;

    public static int imageView9 = 0x7f090227;

    public static int imageview16 = 0x7f09022f;

    public static int include = 0x7f090238;

    public static int include10 = 0x7f090239;

    public static int include11 = 0x7f09023a;

    public static int include12 = 0x7f09023b;

    public static int include2 = 0x7f09023c;

    public static int include3 = 0x7f09023d;

    public static int include4 = 0x7f09023e;

    public static int include5 = 0x7f09023f;

    public static int include6 = 0x7f090240;

    public static int include7 = 0x7f090241;

    public static int include8 = 0x7f090242;

    public static int include9 = 0x7f090243;

    public static int item_device = 0x7f09024e;

    public static int item_device_img = 0x7f09024f;

    public static int item_device_name = 0x7f090250;

    public static int item_device_name2 = 0x7f090251;

    public static int item_device_pwd = 0x7f090252;

    public static int item_device_sn = 0x7f090253;

    public static int item_img = 0x7f090255;

    public static int item_location_des = 0x7f090256;

    public static int item_location_key = 0x7f090257;

    public static int item_name = 0x7f090258;

    public static int item_post_content = 0x7f090259;

    public static int item_post_image = 0x7f09025a;

    public static int item_post_location = 0x7f09025b;

    public static int item_post_status = 0x7f09025c;

    public static int item_post_time = 0x7f09025d;

    public static int item_post_type = 0x7f09025e;

    public static int item_rv_post_list = 0x7f09025f;

    public static int item_tip = 0x7f090260;

    public static int item_title = 0x7f090261;

    public static int iv_2601_anim = 0x7f090268;

    public static int iv_2601_shifter_down = 0x7f090269;

    public static int iv_2601_shifter_up = 0x7f09026a;

    public static int iv_add = 0x7f09026b;

    public static int iv_add_device = 0x7f09026c;

    public static int iv_arrow = 0x7f09026d;

    public static int iv_arrow_1 = 0x7f09026e;

    public static int iv_arrow_2 = 0x7f09026f;

    public static int iv_back = 0x7f090270;

    public static int iv_battery = 0x7f090271;

    public static int iv_bg = 0x7f090272;

    public static int iv_bike = 0x7f090273;

    public static int iv_calibration = 0x7f090274;

    public static int iv_cancel = 0x7f090275;

    public static int iv_cate = 0x7f090276;

    public static int iv_check = 0x7f090277;

    public static int iv_close = 0x7f090278;

    public static int iv_code = 0x7f090279;

    public static int iv_comm_menu = 0x7f09027a;

    public static int iv_comm_post = 0x7f09027b;

    public static int iv_confirm = 0x7f09027c;

    public static int iv_content = 0x7f09027d;

    public static int iv_del = 0x7f09027e;

    public static int iv_device_img = 0x7f09027f;

    public static int iv_dfu_arrow = 0x7f090280;

    public static int iv_dfu_banner_1 = 0x7f090281;

    public static int iv_dfu_banner_2 = 0x7f090282;

    public static int iv_dfu_banner_3 = 0x7f090283;

    public static int iv_edit = 0x7f090284;

    public static int iv_exchange = 0x7f090285;

    public static int iv_fd_big_arrow = 0x7f090286;

    public static int iv_fd_small_arrow = 0x7f090287;

    public static int iv_gear_view_item = 0x7f090288;

    public static int iv_go = 0x7f090289;

    public static int iv_head = 0x7f09028a;

    public static int iv_image = 0x7f09028b;

    public static int iv_img = 0x7f09028c;

    public static int iv_index_product = 0x7f09028d;

    public static int iv_isBind = 0x7f09028e;

    public static int iv_left_2501 = 0x7f09028f;

    public static int iv_limit_pic = 0x7f090290;

    public static int iv_limit_setting_img = 0x7f090291;

    public static int iv_main_tab_1 = 0x7f090292;

    public static int iv_main_tab_2 = 0x7f090293;

    public static int iv_main_tab_3 = 0x7f090294;

    public static int iv_main_tab_4 = 0x7f090295;

    public static int iv_main_tab_add = 0x7f090296;

    public static int iv_manage = 0x7f090297;

    public static int iv_more = 0x7f090298;

    public static int iv_new = 0x7f090299;

    public static int iv_next = 0x7f09029a;

    public static int iv_pic_del = 0x7f09029c;

    public static int iv_play = 0x7f09029d;

    public static int iv_product = 0x7f0902a1;

    public static int iv_rd_big_arrow = 0x7f0902a2;

    public static int iv_rd_small_arrow = 0x7f0902a3;

    public static int iv_reduce = 0x7f0902a4;

    public static int iv_refresh_times = 0x7f0902a5;

    public static int iv_reply_head = 0x7f0902a6;

    public static int iv_revoke = 0x7f0902a7;

    public static int iv_right_2501 = 0x7f0902a8;

    public static int iv_right_icon = 0x7f0902a9;

    public static int iv_shifter = 0x7f0902aa;

    public static int iv_thumb = 0x7f0902ab;

    public static int iv_updating_1 = 0x7f0902ac;

    public static int iv_updating_2 = 0x7f0902ad;

    public static int iv_updating_3 = 0x7f0902ae;

    public static int iv_user_img = 0x7f0902af;

    public static int left = 0x7f0902b9;

    public static int limit_img = 0x7f0902bc;

    public static int limit_indicator_arrow = 0x7f0902bd;

    public static int limit_left_arrow = 0x7f0902be;

    public static int limit_right_arrow = 0x7f0902bf;

    public static int limit_setting = 0x7f0902c0;

    public static int linearLayout = 0x7f0902c5;

    public static int linearLayout10 = 0x7f0902c6;

    public static int linearLayout11 = 0x7f0902c7;

    public static int linearLayout12 = 0x7f0902c8;

    public static int linearLayout13 = 0x7f0902c9;

    public static int linearLayout14 = 0x7f0902ca;

    public static int linearLayout15 = 0x7f0902cb;

    public static int linearLayout16 = 0x7f0902cc;

    public static int linearLayout17 = 0x7f0902cd;

    public static int linearLayout18 = 0x7f0902ce;

    public static int linearLayout2 = 0x7f0902cf;

    public static int linearLayout20 = 0x7f0902d0;

    public static int linearLayout3 = 0x7f0902d1;

    public static int linearLayout4 = 0x7f0902d2;

    public static int linearLayout5 = 0x7f0902d3;

    public static int linearLayout6 = 0x7f0902d4;

    public static int linearLayout7 = 0x7f0902d5;

    public static int linearLayout8 = 0x7f0902d6;

    public static int linearLayout9 = 0x7f0902d7;

    public static int ll = 0x7f0902dd;

    public static int ll_2501_front = 0x7f0902de;

    public static int ll_activate = 0x7f0902df;

    public static int ll_comm_menu_follow = 0x7f0902e0;

    public static int ll_comm_menu_home = 0x7f0902e1;

    public static int ll_content = 0x7f0902e2;

    public static int ll_dd = 0x7f0902e3;

    public static int ll_del = 0x7f0902e4;

    public static int ll_device_type = 0x7f0902e5;

    public static int ll_email_login = 0x7f0902e6;

    public static int ll_fd_fineTuning = 0x7f0902e7;

    public static int ll_gain = 0x7f0902e8;

    public static int ll_lang = 0x7f0902e9;

    public static int ll_location = 0x7f0902ea;

    public static int ll_logout = 0x7f0902eb;

    public static int ll_move = 0x7f0902ec;

    public static int ll_new = 0x7f0902ed;

    public static int ll_other_login = 0x7f0902ee;

    public static int ll_other_login_fun = 0x7f0902ef;

    public static int ll_policy = 0x7f0902f1;

    public static int ll_pwd_login = 0x7f0902f2;

    public static int ll_reName = 0x7f0902f3;

    public static int ll_remark = 0x7f0902f4;

    public static int ll_time = 0x7f0902f5;

    public static int ll_unLogin = 0x7f0902f6;

    public static int ll_update_banner = 0x7f0902f7;

    public static int ll_version = 0x7f0902f8;

    public static int loading_progress = 0x7f0902ff;

    public static int loc_business_hours = 0x7f090302;

    public static int loc_desc = 0x7f090303;

    public static int loc_name = 0x7f090304;

    public static int mCodeView = 0x7f090307;

    public static int mWebview = 0x7f090308;

    public static int menu_icon = 0x7f090324;

    public static int menu_icon_1 = 0x7f090325;

    public static int menu_icon_10 = 0x7f090326;

    public static int menu_icon_11 = 0x7f090327;

    public static int menu_icon_12 = 0x7f090328;

    public static int menu_icon_13 = 0x7f090329;

    public static int menu_icon_18 = 0x7f09032a;

    public static int menu_icon_2 = 0x7f09032b;

    public static int menu_icon_3 = 0x7f09032c;

    public static int menu_icon_4 = 0x7f09032d;

    public static int menu_icon_5 = 0x7f09032e;

    public static int menu_icon_6 = 0x7f09032f;

    public static int menu_icon_7 = 0x7f090330;

    public static int menu_icon_8 = 0x7f090331;

    public static int menu_icon_9 = 0x7f090332;

    public static int menu_title = 0x7f090334;

    public static int menu_value = 0x7f090335;

    public static int msg_comment_content = 0x7f090347;

    public static int msg_comment_time = 0x7f090348;

    public static int msg_notify_content = 0x7f090349;

    public static int msg_notify_time = 0x7f09034a;

    public static int msg_zan_content = 0x7f09034b;

    public static int msg_zan_time = 0x7f09034c;

    public static int normal = 0x7f090375;

    public static int optionspicker = 0x7f090395;

    public static int post_srl = 0x7f0903b1;

    public static int previewView = 0x7f0903b5;

    public static int product_detail_img = 0x7f0903b7;

    public static int product_detail_title = 0x7f0903b8;

    public static int product_vp = 0x7f0903b9;

    public static int progressBar = 0x7f0903bb;

    public static int rd_gear_down = 0x7f0903d1;

    public static int rd_gear_up = 0x7f0903d2;

    public static int refreshLayout = 0x7f0903d8;

    public static int refresh_shift_times = 0x7f0903d9;

    public static int reply_content = 0x7f0903db;

    public static int right = 0x7f0903e1;

    public static int rv_community = 0x7f0903f0;

    public static int rv_device = 0x7f0903f1;

    public static int rv_distance = 0x7f0903f2;

    public static int rv_feedback = 0x7f0903f3;

    public static int rv_fun = 0x7f0903f4;

    public static int rv_item = 0x7f0903f5;

    public static int rv_limit = 0x7f0903f6;

    public static int rv_list = 0x7f0903f7;

    public static int rv_menu = 0x7f0903f8;

    public static int rv_pic = 0x7f0903f9;

    public static int rv_product = 0x7f0903fa;

    public static int rv_product_cate = 0x7f0903fb;

    public static int rv_product_list = 0x7f0903fc;

    public static int rv_profile = 0x7f0903fd;

    public static int rv_reply = 0x7f0903fe;

    public static int rv_setting = 0x7f0903ff;

    public static int rv_shifter = 0x7f090400;

    public static int rv_spec = 0x7f090401;

    public static int rv_user_posts = 0x7f090403;

    public static int same_level = 0x7f090404;

    public static int sb_fine_tuning = 0x7f090408;

    public static int sb_limit = 0x7f090409;

    public static int sb_one_touch = 0x7f09040a;

    public static int sb_power = 0x7f09040b;

    public static int sb_transport_mode = 0x7f09040c;

    public static int smartLayout = 0x7f090434;

    public static int spec_title = 0x7f09043f;

    public static int spec_value = 0x7f090440;

    public static int speed_arrow = 0x7f090442;

    public static int surface_container = 0x7f090464;

    public static int sw_gear_protect = 0x7f090465;

    public static int swipe_layout = 0x7f090467;

    public static int tabLayout = 0x7f090468;

    public static int tab_fd = 0x7f09046a;

    public static int term = 0x7f09047a;

    public static int textView = 0x7f090483;

    public static int textView10 = 0x7f090484;

    public static int textView11 = 0x7f090485;

    public static int textView12 = 0x7f090486;

    public static int textView13 = 0x7f090487;

    public static int textView14 = 0x7f090488;

    public static int textView15 = 0x7f090489;

    public static int textView16 = 0x7f09048a;

    public static int textView17 = 0x7f09048b;

    public static int textView18 = 0x7f09048c;

    public static int textView19 = 0x7f09048d;

    public static int textView2 = 0x7f09048e;

    public static int textView20 = 0x7f09048f;

    public static int textView21 = 0x7f090490;

    public static int textView22 = 0x7f090491;

    public static int textView23 = 0x7f090492;

    public static int textView24 = 0x7f090493;

    public static int textView25 = 0x7f090494;

    public static int textView26 = 0x7f090495;

    public static int textView27 = 0x7f090496;

    public static int textView28 = 0x7f090497;

    public static int textView29 = 0x7f090498;

    public static int textView3 = 0x7f090499;

    public static int textView30 = 0x7f09049a;

    public static int textView31 = 0x7f09049b;

    public static int textView32 = 0x7f09049c;

    public static int textView33 = 0x7f09049d;

    public static int textView34 = 0x7f09049e;

    public static int textView35 = 0x7f09049f;

    public static int textView36 = 0x7f0904a0;

    public static int textView38 = 0x7f0904a1;

    public static int textView39 = 0x7f0904a2;

    public static int textView4 = 0x7f0904a3;

    public static int textView40 = 0x7f0904a4;

    public static int textView41 = 0x7f0904a5;

    public static int textView5 = 0x7f0904a6;

    public static int textView6 = 0x7f0904a7;

    public static int textView7 = 0x7f0904a8;

    public static int textView8 = 0x7f0904a9;

    public static int textView9 = 0x7f0904aa;

    public static int tool_box = 0x7f0904c6;

    public static int top = 0x7f0904c9;

    public static int trigger_shifter_switch = 0x7f0904db;

    public static int tv_2201_shift_times = 0x7f0904df;

    public static int tv_2201_speed = 0x7f0904e0;

    public static int tv_2202_shift_times = 0x7f0904e1;

    public static int tv_2202_speed = 0x7f0904e2;

    public static int tv_2501_shift_times = 0x7f0904e3;

    public static int tv_2501_speed = 0x7f0904e4;

    public static int tv_7402_shift_times = 0x7f0904e5;

    public static int tv_7402_speed = 0x7f0904e6;

    public static int tv_account = 0x7f0904e7;

    public static int tv_activate_status = 0x7f0904e8;

    public static int tv_agree = 0x7f0904e9;

    public static int tv_answer = 0x7f0904ea;

    public static int tv_back_fine_tuning_value = 0x7f0904ec;

    public static int tv_back_gear = 0x7f0904ed;

    public static int tv_bike_name = 0x7f0904ee;

    public static int tv_calibration = 0x7f0904f0;

    public static int tv_cancel = 0x7f0904f1;

    public static int tv_cate = 0x7f0904f2;

    public static int tv_channel = 0x7f0904f3;

    public static int tv_confirm = 0x7f0904f4;

    public static int tv_content = 0x7f0904f5;

    public static int tv_device_type = 0x7f0904fa;

    public static int tv_direction = 0x7f0904fb;

    public static int tv_finish = 0x7f0904fd;

    public static int tv_follow_num = 0x7f0904ff;

    public static int tv_front = 0x7f090500;

    public static int tv_front_fine_tuning_value = 0x7f090501;

    public static int tv_front_gear = 0x7f090502;

    public static int tv_front_limit_value = 0x7f090503;

    public static int tv_gain = 0x7f090504;

    public static int tv_gear = 0x7f090505;

    public static int tv_goLogin = 0x7f090506;

    public static int tv_high = 0x7f090507;

    public static int tv_lang = 0x7f090508;

    public static int tv_left = 0x7f090509;

    public static int tv_lianxianzhi = 0x7f09050a;

    public static int tv_limit_setting_tip = 0x7f09050b;

    public static int tv_location = 0x7f09050c;

    public static int tv_low = 0x7f09050d;

    public static int tv_middle = 0x7f09050f;

    public static int tv_new = 0x7f090510;

    public static int tv_new2 = 0x7f090511;

    public static int tv_new_version = 0x7f090512;

    public static int tv_next = 0x7f090513;

    public static int tv_nickname = 0x7f090514;

    public static int tv_note = 0x7f090515;

    public static int tv_num = 0x7f090516;

    public static int tv_ok = 0x7f090517;

    public static int tv_old_version = 0x7f090518;

    public static int tv_other_login = 0x7f090519;

    public static int tv_permission_txt = 0x7f09051b;

    public static int tv_power = 0x7f09051c;

    public static int tv_power_output = 0x7f09051d;

    public static int tv_product = 0x7f09051e;

    public static int tv_pwd_remark = 0x7f09051f;

    public static int tv_question = 0x7f090520;

    public static int tv_rear = 0x7f090521;

    public static int tv_refuse = 0x7f090522;

    public static int tv_reply_content = 0x7f090523;

    public static int tv_resend = 0x7f090524;

    public static int tv_right = 0x7f090525;

    public static int tv_rpm = 0x7f090526;

    public static int tv_save = 0x7f090527;

    public static int tv_search = 0x7f090528;

    public static int tv_selectNum = 0x7f090529;

    public static int tv_sellChannel = 0x7f09052b;

    public static int tv_sellType = 0x7f09052c;

    public static int tv_serialNum = 0x7f09052d;

    public static int tv_set_cancel = 0x7f09052e;

    public static int tv_set_save = 0x7f09052f;

    public static int tv_set_wire_distance = 0x7f090530;

    public static int tv_shift_speed = 0x7f090531;

    public static int tv_shift_times = 0x7f090532;

    public static int tv_shifter = 0x7f090533;

    public static int tv_skip = 0x7f090534;

    public static int tv_sn = 0x7f090535;

    public static int tv_speed = 0x7f090536;

    public static int tv_term_1 = 0x7f090537;

    public static int tv_term_2 = 0x7f090538;

    public static int tv_time = 0x7f09053a;

    public static int tv_time_1 = 0x7f09053b;

    public static int tv_time_2 = 0x7f09053c;

    public static int tv_title = 0x7f09053d;

    public static int tv_trends_num = 0x7f09053f;

    public static int tv_unLogin = 0x7f090540;

    public static int tv_update = 0x7f090541;

    public static int tv_update_content = 0x7f090542;

    public static int tv_update_other = 0x7f090543;

    public static int tv_update_rd = 0x7f090544;

    public static int tv_update_shifter = 0x7f090545;

    public static int tv_update_txt = 0x7f090546;

    public static int tv_updating_1 = 0x7f090547;

    public static int tv_updating_2 = 0x7f090548;

    public static int tv_updating_3 = 0x7f090549;

    public static int tv_updating_content = 0x7f09054a;

    public static int tv_user_account = 0x7f09054b;

    public static int tv_username = 0x7f09054c;

    public static int tv_version = 0x7f09054d;

    public static int tv_version_title = 0x7f09054e;

    public static int tv_wire_distance = 0x7f090550;

    public static int user_home_bg = 0x7f090563;

    public static int v_menu_line = 0x7f090568;

    public static int v_menu_line2 = 0x7f090569;

    public static int videoView = 0x7f09056c;

    public static int view = 0x7f090571;

    public static int view2 = 0x7f090572;

    public static int view3 = 0x7f090573;

    public static int view4 = 0x7f090574;

    public static int view5 = 0x7f090575;

    public static int view6 = 0x7f090576;

    public static int view7 = 0x7f090577;

    public static int view_stub_main = 0x7f09057d;

    public static int viewfinderView = 0x7f090584;

    public static int vp_ctrl = 0x7f090589;

    public static int wheel_view_speed = 0x7f090592;

    public static int wp_bike = 0x7f090596;

    public static int wp_menu = 0x7f090597;

    public static int wv_home = 0x7f0905a0;

  }

  public static final class layout {
    private layout() {}

    public static int act_2201_device_detail = 0x7f0c002d;

    public static int act_2201_device_manage = 0x7f0c002e;

    public static int act_2202_device_detail = 0x7f0c002f;

    public static int act_2202_device_manage = 0x7f0c0030;

    public static int act_2402_device_detail = 0x7f0c0031;

    public static int act_2402_device_manage = 0x7f0c0032;

    public static int act_2501_device_detail = 0x7f0c0033;

    public static int act_2501_device_info = 0x7f0c0034;

    public static int act_2501_device_manage = 0x7f0c0035;

    public static int act_2501_high_low_limit = 0x7f0c0036;

    public static int act_2601_add_device_info = 0x7f0c0037;

    public static int act_2601_device_detail = 0x7f0c0038;

    public static int act_2601_device_manage = 0x7f0c0039;

    public static int act_2901_device_detail = 0x7f0c003a;

    public static int act_5500_device_detail = 0x7f0c003b;

    public static int act_5500_device_manage = 0x7f0c003c;

    public static int act_6300_device_detail = 0x7f0c003d;

    public static int act_6300_device_manage = 0x7f0c003e;

    public static int act_7402_device_detail = 0x7f0c003f;

    public static int act_7402_device_manage = 0x7f0c0040;

    public static int act_about = 0x7f0c0041;

    public static int act_add_post = 0x7f0c0042;

    public static int act_auth_verification = 0x7f0c0043;

    public static int act_bicycle_detail = 0x7f0c0044;

    public static int act_device_update_info = 0x7f0c0045;

    public static int act_email_login = 0x7f0c0046;

    public static int act_feedback = 0x7f0c0047;

    public static int act_feedback_list = 0x7f0c0048;

    public static int act_find_device = 0x7f0c0049;

    public static int act_guide = 0x7f0c004a;

    public static int act_help = 0x7f0c004b;

    public static int act_input_password = 0x7f0c004c;

    public static int act_input_vertify = 0x7f0c004d;

    public static int act_limit_setting = 0x7f0c004e;

    public static int act_limit_setting_first = 0x7f0c004f;

    public static int act_limit_setting_second = 0x7f0c0050;

    public static int act_login = 0x7f0c0051;

    public static int act_main = 0x7f0c0052;

    public static int act_movement2 = 0x7f0c0053;

    public static int act_my_device_list = 0x7f0c0054;

    public static int act_my_info = 0x7f0c0055;

    public static int act_personal_homepage = 0x7f0c0056;

    public static int act_product_detail = 0x7f0c0057;

    public static int act_product_list = 0x7f0c0058;

    public static int act_pwd_login = 0x7f0c0059;

    public static int act_qrcode_scan = 0x7f0c005a;

    public static int act_reply = 0x7f0c005b;

    public static int act_resetpassword = 0x7f0c005c;

    public static int act_resetpassword_2 = 0x7f0c005d;

    public static int act_setting = 0x7f0c005e;

    public static int act_shifter_dfu_updating = 0x7f0c005f;

    public static int act_start_up = 0x7f0c0060;

    public static int act_troubleshooting = 0x7f0c0061;

    public static int act_tutorial = 0x7f0c0062;

    public static int act_updating = 0x7f0c0063;

    public static int act_webview = 0x7f0c0064;

    public static int base_dialog_loading = 0x7f0c0067;

    public static int device_bar_2 = 0x7f0c007c;

    public static int dialog_activate = 0x7f0c007d;

    public static int dialog_add_device = 0x7f0c007e;

    public static int dialog_all_fine_tuning_tip = 0x7f0c007f;

    public static int dialog_app_update = 0x7f0c0080;

    public static int dialog_choice_speed = 0x7f0c0081;

    public static int dialog_comm_menu = 0x7f0c0082;

    public static int dialog_device_update_msg = 0x7f0c0083;

    public static int dialog_downloading = 0x7f0c0084;

    public static int dialog_first_aid = 0x7f0c0085;

    public static int dialog_gain = 0x7f0c0086;

    public static int dialog_image_verification_input = 0x7f0c0087;

    public static int dialog_input = 0x7f0c0088;

    public static int dialog_input_password = 0x7f0c0089;

    public static int dialog_location_detail = 0x7f0c008a;

    public static int dialog_logout = 0x7f0c008b;

    public static int dialog_menu = 0x7f0c008c;

    public static int dialog_new_speed = 0x7f0c008d;

    public static int dialog_permission_msg = 0x7f0c008e;

    public static int dialog_select_shifter = 0x7f0c008f;

    public static int dialog_shifter_tip_2 = 0x7f0c0090;

    public static int dialog_shifter_update = 0x7f0c0091;

    public static int dialog_speed_2201 = 0x7f0c0092;

    public static int dialog_term_msg = 0x7f0c0093;

    public static int dialog_term_msg_2 = 0x7f0c0094;

    public static int dialog_tip = 0x7f0c0095;

    public static int dialog_tip_2 = 0x7f0c0096;

    public static int dialog_tip_error = 0x7f0c0097;

    public static int dialog_tip_img = 0x7f0c0098;

    public static int empty_control_video = 0x7f0c0099;

    public static int find_device_empty_view = 0x7f0c009b;

    public static int frag_2201b_shifter = 0x7f0c009d;

    public static int frag_2202_shifter = 0x7f0c009e;

    public static int frag_2501_front = 0x7f0c009f;

    public static int frag_2501_rear = 0x7f0c00a0;

    public static int frag_2501_shifter = 0x7f0c00a1;

    public static int frag_2503_shifter = 0x7f0c00a2;

    public static int frag_2601_rear = 0x7f0c00a3;

    public static int frag_2601_shifter = 0x7f0c00a4;

    public static int frag_comm_msg = 0x7f0c00a5;

    public static int frag_community = 0x7f0c00a6;

    public static int frag_device = 0x7f0c00a7;

    public static int frag_device_new = 0x7f0c00a8;

    public static int frag_main = 0x7f0c00a9;

    public static int frag_mine = 0x7f0c00aa;

    public static int frag_my_bike = 0x7f0c00ab;

    public static int frag_post_list = 0x7f0c00ac;

    public static int frag_product = 0x7f0c00ad;

    public static int frag_product_list = 0x7f0c00ae;

    public static int frag_shifter = 0x7f0c00af;

    public static int frag_shifter_tt = 0x7f0c00b0;

    public static int frag_webview = 0x7f0c00b1;

    public static int fragment_equipment_list = 0x7f0c00b2;

    public static int item_add_device = 0x7f0c00b7;

    public static int item_bicycle_device = 0x7f0c00b8;

    public static int item_community = 0x7f0c00b9;

    public static int item_community_img_1 = 0x7f0c00ba;

    public static int item_community_img_2 = 0x7f0c00bb;

    public static int item_device = 0x7f0c00bc;

    public static int item_device_function = 0x7f0c00bd;

    public static int item_device_new = 0x7f0c00be;

    public static int item_faq = 0x7f0c00c1;

    public static int item_feedback = 0x7f0c00c2;

    public static int item_find_device = 0x7f0c00c3;

    public static int item_gear_img = 0x7f0c00c4;

    public static int item_help_list = 0x7f0c00c5;

    public static int item_help_list_item = 0x7f0c00c6;

    public static int item_home_bike = 0x7f0c00c7;

    public static int item_limit_setting = 0x7f0c00c8;

    public static int item_menu = 0x7f0c00c9;

    public static int item_my_device = 0x7f0c00ca;

    public static int item_pic = 0x7f0c00cb;

    public static int item_pop_location = 0x7f0c00cc;

    public static int item_product = 0x7f0c00cd;

    public static int item_product_category = 0x7f0c00ce;

    public static int item_product_detail_spec = 0x7f0c00cf;

    public static int item_product_list = 0x7f0c00d0;

    public static int item_product_type = 0x7f0c00d1;

    public static int item_reply = 0x7f0c00d2;

    public static int item_select_pic = 0x7f0c00d3;

    public static int item_set_wire_distance = 0x7f0c00d4;

    public static int item_shifter = 0x7f0c00d5;

    public static int item_tutorial = 0x7f0c00d6;

    public static int item_user_posts = 0x7f0c00d7;

    public static int login_term_layout = 0x7f0c00f2;

    public static int main_top_bar = 0x7f0c00fa;

    public static int pop_set_wire_distance = 0x7f0c0133;

    public static int pop_speed_option_pick = 0x7f0c0134;

    public static int product_top_bar = 0x7f0c0135;

    public static int top_bar = 0x7f0c0153;

  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0f0000;

    public static int ic_launcher_round = 0x7f0f0001;

  }

  public static final class string {
    private string() {}

    public static int Failed_to_load_picture = 0x7f120001;

    public static int Region = 0x7f120004;

    public static int account = 0x7f120021;

    public static int account_null_hint = 0x7f120022;

    public static int activate_tip_content = 0x7f120023;

    public static int activated = 0x7f120024;

    public static int activation_status = 0x7f120025;

    public static int activation_time = 0x7f120026;

    public static int add_more = 0x7f120027;

    public static int add_more_bikes = 0x7f120028;

    public static int adjust_wire_distance = 0x7f120029;

    public static int adjustment_value = 0x7f12002a;

    public static int all_fine_tuning_deviation_hint = 0x7f12002b;

    public static int all_fine_tuning_tips = 0x7f12002c;

    public static int all_fine_tuning_value = 0x7f12002d;

    public static int all_gears_fine_tuning = 0x7f12002e;

    public static int android_12_ble_permission_hint = 0x7f12002f;

    public static int anti_counterfeiting_scanning = 0x7f120031;

    public static int app_name = 0x7f120032;

    public static int app_update = 0x7f120033;

    public static int are_you_sure_to_reset_to_zero = 0x7f120035;

    public static int back = 0x7f120036;

    public static int battery_low_and_entered_transportation_mode = 0x7f120038;

    public static int bike_head_img_upload_success = 0x7f120039;

    public static int bike_info = 0x7f12003a;

    public static int binding_bike_hint = 0x7f12003b;

    public static int binding_device_failed_hint = 0x7f12003c;

    public static int binding_device_succeeded = 0x7f12003d;

    public static int ble_write_failure_hint = 0x7f12003e;

    public static int cadence = 0x7f120048;

    public static int calibration = 0x7f120049;

    public static int calibration_hint_txt = 0x7f12004a;

    public static int cancel = 0x7f120052;

    public static int cancel_account = 0x7f120053;

    public static int cannot_be_less_than_the_distance_of_the_next_gear = 0x7f120054;

    public static int chain_fine_adjustment = 0x7f120055;

    public static int chain_limit = 0x7f120056;

    public static int chang_language_hint = 0x7f120057;

    public static int check_term_hint = 0x7f12005b;

    public static int check_term_txt = 0x7f12005c;

    public static int check_term_txt_1 = 0x7f12005d;

    public static int check_term_txt_2 = 0x7f12005e;

    public static int check_update = 0x7f12005f;

    public static int choice_bike_model_hint = 0x7f120060;

    public static int choice_brand_hint = 0x7f120061;

    public static int choice_sex = 0x7f120062;

    public static int choice_speed = 0x7f120063;

    public static int choice_type_hint = 0x7f120064;

    public static int click_add_bike = 0x7f120067;

    public static int click_refresh = 0x7f120068;

    public static int close_app_hint = 0x7f12006a;

    public static int code_have_sent_to = 0x7f12006d;

    public static int communication_error_or_offline = 0x7f12006e;

    public static int confirm = 0x7f12006f;

    public static int confirm_controller_latest_version = 0x7f120070;

    public static int connect_bluetooth_device_first = 0x7f120071;

    public static int connect_fail = 0x7f120072;

    public static int connecting = 0x7f120073;

    public static int continuous_shift_speed = 0x7f120074;

    public static int continuous_shift_speed_2 = 0x7f120075;

    public static int control_settings = 0x7f120076;

    public static int controller_firmware_upgrade = 0x7f120077;

    public static int country_or_region = 0x7f120078;

    public static int current_angle = 0x7f120079;

    public static int current_device_password = 0x7f12007a;

    public static int current_gear = 0x7f12007b;

    public static int current_version = 0x7f12007c;

    public static int currently_no_data = 0x7f12007d;

    public static int currently_the_latest_version = 0x7f12007e;

    public static int del_bike_hint = 0x7f120080;

    public static int delete_hint = 0x7f120081;

    public static int detail_2501_tab_1 = 0x7f120082;

    public static int detail_2501_tab_2 = 0x7f120083;

    public static int detail_2501_tab_3 = 0x7f120084;

    public static int detail_2501_tab_shifter = 0x7f120085;

    public static int detail_2601_tab_1 = 0x7f120086;

    public static int detail_2601_tab_2 = 0x7f120087;

    public static int device_detail_title = 0x7f120088;

    public static int device_disconnected = 0x7f120089;

    public static int device_disconnected_1 = 0x7f12008a;

    public static int device_information = 0x7f12008b;

    public static int device_initial_password = 0x7f12008c;

    public static int device_name_2201 = 0x7f12008d;

    public static int device_name_2202 = 0x7f12008e;

    public static int device_name_2501 = 0x7f12008f;

    public static int device_name_2601 = 0x7f120090;

    public static int device_name_2606 = 0x7f120091;

    public static int device_name_7402 = 0x7f120092;

    public static int device_no = 0x7f120093;

    public static int device_password = 0x7f120094;

    public static int device_update_msg = 0x7f120095;

    public static int devices_list = 0x7f120096;

    public static int dfu_aborted = 0x7f120097;

    public static int dfu_update_error = 0x7f1200b3;

    public static int dialog_agree = 0x7f1200b4;

    public static int dialog_cancel = 0x7f1200b5;

    public static int dialog_cancel_account = 0x7f1200b6;

    public static int dialog_confirm = 0x7f1200b7;

    public static int dialog_no = 0x7f1200b8;

    public static int dialog_offline_title = 0x7f1200b9;

    public static int dialog_refuse = 0x7f1200ba;

    public static int dialog_reminder = 0x7f1200bb;

    public static int dialog_term_msg = 0x7f1200bc;

    public static int dialog_term_txt_1 = 0x7f1200bd;

    public static int dialog_term_txt_2 = 0x7f1200be;

    public static int dialog_title = 0x7f1200bf;

    public static int dialog_update_title = 0x7f1200c0;

    public static int dialog_yes = 0x7f1200c1;

    public static int distribution_channel = 0x7f1200c3;

    public static int do_not_exceed_the_distance_of_the_previous_gear = 0x7f1200c4;

    public static int down_button = 0x7f1200c5;

    public static int download_error = 0x7f1200c6;

    public static int eighth_calibration_hint = 0x7f1200c7;

    public static int email = 0x7f1200c8;

    public static int email_address_cannot_be_empty = 0x7f1200c9;

    public static int emoji_no_support = 0x7f1200ca;

    public static int enable_bluetooth_hint = 0x7f1200cb;

    public static int enable_location_permissions_tips = 0x7f1200cc;

    public static int enter_feedback_content_hint = 0x7f1200cd;

    public static int enter_your_email = 0x7f1200ce;

    public static int equipment = 0x7f1200cf;

    public static int er9_road_rear_derailleur_gen2 = 0x7f1200d0;

    public static int er9_road_rear_derailleur_gen_2a = 0x7f1200d1;

    public static int er9_road_rear_derailleur_gen_s = 0x7f1200d2;

    public static int erx_full_wireless_road_rear_derailleur_gen_1 = 0x7f1200d5;

    public static int erx_fully_wireless_road_front_derailleur = 0x7f1200d6;

    public static int erx_road_rear_derailleur_gen2 = 0x7f1200d7;

    public static int erx_road_rear_derailleur_gen_2a = 0x7f1200d8;

    public static int erx_road_rear_derailleur_gen_s = 0x7f1200d9;

    public static int erx_wireless_hydraulic_hand_shifter_gen_1 = 0x7f1200da;

    public static int erx_wireless_hydraulic_hand_shifter_gen_3 = 0x7f1200db;

    public static int extended_function_mapping = 0x7f1200dd;

    public static int fail = 0x7f1200e0;

    public static int feedback = 0x7f1200e1;

    public static int feedback_message = 0x7f1200e2;

    public static int feedback_msg_hint = 0x7f1200e3;

    public static int fifth_calibration_hint = 0x7f1200e4;

    public static int fine_tuning = 0x7f1200e5;

    public static int fine_tuning_reset_hint = 0x7f1200e6;

    public static int finish = 0x7f1200e7;

    public static int firmware_management = 0x7f1200e8;

    public static int firmware_upgrade_error_tips = 0x7f1200e9;

    public static int firmware_upgrade_in_progress = 0x7f1200ea;

    public static int firmware_version_not_supported = 0x7f1200eb;

    public static int firmware_tip_2 = 0x7f1202e6;

    public static int first_aid_content = 0x7f1200ec;

    public static int first_aid_kit = 0x7f1200ed;

    public static int following = 0x7f1200ee;

    public static int following_list = 0x7f1200ef;

    public static int for_you = 0x7f1200f0;

    public static int forward_gear = 0x7f1200f1;

    public static int fourth_calibration_hint = 0x7f1200f2;

    public static int front_ota_error = 0x7f1200f3;

    public static int gear = 0x7f1200f4;

    public static int gear_limit = 0x7f1200f5;

    public static int gear_protection = 0x7f1200f6;

    public static int get_device_info_failed = 0x7f1200f7;

    public static int get_verification_code = 0x7f1200f8;

    public static int guide_button_txt = 0x7f1200f9;

    public static int half_fine_tuning = 0x7f1200fa;

    public static int high_limit = 0x7f1200fc;

    public static int high_limit_tip = 0x7f1200fd;

    public static int high_low_limit = 0x7f1200fe;

    public static int high_txt = 0x7f1200ff;

    public static int incorrect_email_format = 0x7f120103;

    public static int input_account_hint = 0x7f120106;

    public static int input_bike_name_hint = 0x7f120107;

    public static int input_nickname_hint = 0x7f120108;

    public static int input_password_hint = 0x7f120109;

    public static int input_pwd_dialog_hint = 0x7f12010a;

    public static int instructions = 0x7f12010b;

    public static int internal_geared_hub_upgrade_firmware = 0x7f12010c;

    public static int latest_version = 0x7f12010e;

    public static int limit_adjustment_and_cannot_fine_tuning = 0x7f12010f;

    public static int limit_back = 0x7f120110;

    public static int limit_fd = 0x7f120111;

    public static int limit_front = 0x7f120112;

    public static int limit_rd = 0x7f120113;

    public static int limit_setting = 0x7f120114;

    public static int limit_setting_first_txt = 0x7f120115;

    public static int limit_setting_second_txt = 0x7f120116;

    public static int limit_setting_second_txt_2 = 0x7f120117;

    public static int limit_value = 0x7f120118;

    public static int loading = 0x7f120119;

    public static int log_in_via_password = 0x7f12011a;

    public static int log_in_via_verification_code = 0x7f12011b;

    public static int login_and_experience = 0x7f12011c;

    public static int login_falied_many_times = 0x7f12011d;

    public static int login_hint_txt_1 = 0x7f12011e;

    public static int login_title = 0x7f12011f;

    public static int login_txt = 0x7f120120;

    public static int logout = 0x7f120121;

    public static int logout_hint = 0x7f120122;

    public static int low_limit = 0x7f120123;

    public static int low_limit_tip = 0x7f120124;

    public static int low_txt = 0x7f120125;

    public static int man = 0x7f120137;

    public static int max_value_hint = 0x7f12014e;

    public static int maximum_pull_distance_reached = 0x7f12014f;

    public static int menu_about = 0x7f120150;

    public static int menu_account = 0x7f120151;

    public static int menu_bike_store = 0x7f120152;

    public static int menu_brand = 0x7f120153;

    public static int menu_help = 0x7f120154;

    public static int menu_language = 0x7f120155;

    public static int menu_model = 0x7f120156;

    public static int menu_my_feedback = 0x7f120157;

    public static int menu_my_info = 0x7f120158;

    public static int menu_my_msg = 0x7f120159;

    public static int menu_nickname = 0x7f12015a;

    public static int menu_offline_hint = 0x7f12015b;

    public static int menu_password = 0x7f12015c;

    public static int menu_setting = 0x7f12015d;

    public static int menu_type = 0x7f12015e;

    public static int messages = 0x7f12015f;

    public static int middle_txt = 0x7f120160;

    public static int min_value_hint = 0x7f120161;

    public static int minimum_stay_distance_reached = 0x7f120162;

    public static int mobile_number = 0x7f120163;

    public static int model = 0x7f120164;

    public static int more_actions_after_login = 0x7f120165;

    public static int more_video = 0x7f120166;

    public static int my_bike = 0x7f1201a9;

    public static int my_devices_list = 0x7f1201aa;

    public static int my_post = 0x7f1201ab;

    public static int net_error_text = 0x7f1201af;

    public static int net_error_text1 = 0x7f1201b0;

    public static int net_error_text2 = 0x7f1201b1;

    public static int net_error_text3 = 0x7f1201b2;

    public static int net_error_text4 = 0x7f1201b3;

    public static int network_connect = 0x7f1201b4;

    public static int network_disconnect = 0x7f1201b5;

    public static int new_device_password = 0x7f1201b6;

    public static int new_speed_hint = 0x7f1201b7;

    public static int new_speed_hint_2501_1 = 0x7f1201b8;

    public static int new_speed_hint_2501_2 = 0x7f1201b9;

    public static int new_txt = 0x7f1201ba;

    public static int new_version_found = 0x7f1201bb;

    public static int next = 0x7f1201bc;

    public static int nickname_not_null = 0x7f1201bd;

    public static int no_equipment = 0x7f1201be;

    public static int no_limit = 0x7f1201bf;

    public static int not_activated = 0x7f1201c2;

    public static int not_update = 0x7f1201c4;

    public static int note = 0x7f1201c5;

    public static int notify_code_null_hint = 0x7f1201c6;

    public static int offline = 0x7f1201c8;

    public static int one_touch_shift = 0x7f1201ca;

    public static int only_fine_tuning = 0x7f1201cb;

    public static int open_the_location_service = 0x7f1201cc;

    public static int opening_location_permission = 0x7f1201cd;

    public static int other_login_methods = 0x7f1201ce;

    public static int password_cannot_be_empty = 0x7f1201cf;

    public static int password_error = 0x7f1201d0;

    public static int passwords_entered_no_same = 0x7f1201d2;

    public static int passwords_entered_twice_hint = 0x7f1201d3;

    public static int permission_dialog_title = 0x7f1201d8;

    public static int permission_dialog_txt_1 = 0x7f1201d9;

    public static int please_enter_a_new_password = 0x7f1201e2;

    public static int please_enter_a_note = 0x7f1201e3;

    public static int please_enter_correct_verification_code = 0x7f1201e4;

    public static int please_enter_keywords = 0x7f1201e5;

    public static int please_enter_password = 0x7f1201e6;

    public static int please_enter_password_again = 0x7f1201e7;

    public static int please_enter_the_correct_password = 0x7f1201e8;

    public static int please_enter_the_verification_code = 0x7f1201e9;

    public static int please_make_sure_the_chain_on_the_smallest_rear_cog = 0x7f1201ea;

    public static int please_select_the_device_to_unbind = 0x7f1201eb;

    public static int please_wait = 0x7f1201ec;

    public static int pls_sign_in_firstly = 0x7f1201ed;

    public static int portrait = 0x7f1201ee;

    public static int post_title = 0x7f1201ef;

    public static int posts = 0x7f1201f0;

    public static int power = 0x7f1201f1;

    public static int power_meter = 0x7f1201f2;

    public static int privacy_policy = 0x7f1201f3;

    public static int privacy_policy_title = 0x7f1201f4;

    public static int product_ID = 0x7f1201f5;

    public static int product_number = 0x7f1201f6;

    public static int product_specifications = 0x7f1201f7;

    public static int publish = 0x7f120244;

    public static int register_password_require = 0x7f120247;

    public static int reply = 0x7f120249;

    public static int requires_the_following_permissions = 0x7f12024a;

    public static int resend = 0x7f12024b;

    public static int reset_device_password = 0x7f12024c;

    public static int reset_password = 0x7f12024d;

    public static int restore_default = 0x7f12024e;

    public static int restore_to_the_last_saved_fine_tuning_setting = 0x7f12024f;

    public static int retry = 0x7f120250;

    public static int reverse_gear = 0x7f120251;

    public static int save = 0x7f120252;

    public static int save_failed = 0x7f120253;

    public static int save_info = 0x7f120254;

    public static int save_success = 0x7f120255;

    public static int scanning_box_tip = 0x7f120256;

    public static int search = 0x7f120257;

    public static int search_for_devices = 0x7f120258;

    public static int searching = 0x7f12025c;

    public static int second_calibration_hint = 0x7f12025f;

    public static int secrecy = 0x7f120260;

    public static int select_count = 0x7f120261;

    public static int select_device = 0x7f120263;

    public static int select_the_device_to_rename = 0x7f120264;

    public static int sell_channel_name = 0x7f120266;

    public static int sell_type = 0x7f120267;

    public static int send_success = 0x7f120268;

    public static int set_fine_tuning_mode = 0x7f120269;

    public static int set_password = 0x7f12026a;

    public static int set_speed_hint = 0x7f12026b;

    public static int set_wire_distance = 0x7f12026c;

    public static int set_wire_distance_error_tips = 0x7f12026d;

    public static int setting_success = 0x7f12026e;

    public static int setting_success_and_reconnect = 0x7f12026f;

    public static int seventh_calibration_hint = 0x7f120270;

    public static int sex = 0x7f120271;

    public static int shifter_connection_timed_out = 0x7f120272;

    public static int shifter_forward_gear = 0x7f120273;

    public static int shifter_reverse_gear = 0x7f120274;

    public static int shifter_setting = 0x7f120275;

    public static int shifter_swap_mapping = 0x7f120276;

    public static int shifter_upgrade_firmware = 0x7f120277;

    public static int single_gear_fine_tuning = 0x7f12027a;

    public static int sixth_calibration_hint = 0x7f12027b;

    public static int skip = 0x7f12027c;

    public static int sn_number = 0x7f12027d;

    public static int software_version_number = 0x7f12027e;

    public static int speed = 0x7f12027f;

    public static int speed_setting = 0x7f120280;

    public static int start = 0x7f120292;

    public static int storage_camera_permissions_tips = 0x7f120294;

    public static int submit = 0x7f120296;

    public static int success = 0x7f120297;

    public static int switch_language = 0x7f120298;

    public static int tab_bike = 0x7f12029a;

    public static int tab_mine = 0x7f12029b;

    public static int tab_website = 0x7f12029c;

    public static int the = 0x7f12029e;

    public static int third_calibration_hint = 0x7f12029f;

    public static int timed_out_hint = 0x7f1202a0;

    public static int tip_device_update_txt = 0x7f1202a1;

    public static int tips = 0x7f1202a2;

    public static int total_shift_times = 0x7f1202a7;

    public static int transport_mode = 0x7f1202a8;

    public static int trigger_shifter_switching = 0x7f1202a9;

    public static int trim_1_unit = 0x7f1202aa;

    public static int tt_wireless_dual_control_brake_lever_gen_1 = 0x7f1202ab;

    public static int tt_wireless_end_bar_controller_gen_1 = 0x7f1202ac;

    public static int tutorial = 0x7f1202ad;

    public static int txt_1_gears = 0x7f1202ae;

    public static int txt_2_gears = 0x7f1202af;

    public static int txt_3_gears = 0x7f1202b0;

    public static int txt_refresh = 0x7f1202b1;

    public static int un_login_txt = 0x7f1202bc;

    public static int unbind_device = 0x7f1202bd;

    public static int unbinding_device_hint = 0x7f1202be;

    public static int unbinding_the_device_failed = 0x7f1202bf;

    public static int unbinding_the_device_success = 0x7f1202c0;

    public static int unbound = 0x7f1202c1;

    public static int underway = 0x7f1202c2;

    public static int up_button = 0x7f1202c3;

    public static int update_content = 0x7f1202c4;

    public static int update_device = 0x7f1202c5;

    public static int update_device_back = 0x7f1202c6;

    public static int update_device_front = 0x7f1202c7;

    public static int update_finish = 0x7f1202c8;

    public static int update_now = 0x7f1202c9;

    public static int update_progress = 0x7f1202ca;

    public static int updating = 0x7f1202cb;

    public static int updating_txt_1 = 0x7f1202cc;

    public static int updating_txt_2 = 0x7f1202cd;

    public static int updating_txt_3 = 0x7f1202ce;

    public static int updating_txt_4 = 0x7f1202cf;

    public static int updating_txt_5 = 0x7f1202d0;

    public static int upgrade_in_progress_tip = 0x7f1202d1;

    public static int upgrade_other_controllers = 0x7f1202d2;

    public static int upgrade_the_controller = 0x7f1202d3;

    public static int upgrade_the_controller_first_tip = 0x7f1202d4;

    public static int upgrade_the_rear_derailleur = 0x7f1202d5;

    public static int upgrade_timed_out = 0x7f1202d6;

    public static int user_agreement = 0x7f1202d7;

    public static int user_agreement_title = 0x7f1202d8;

    public static int wake_up_to_enter_bluetooth_mode = 0x7f1202da;

    public static int wire_distance_txt = 0x7f1202db;

    public static int wireless_finger_dial_gen_1 = 0x7f1202dc;

    public static int wireless_finger_dial_gen_2 = 0x7f1202dd;

    public static int woman = 0x7f1202de;

    public static int zero_point_calibration = 0x7f1202e5;

  }

  public static final class style {
    private style() {}

    public static int CustomDialog = 0x7f130129;

    public static int CustomProgressDialog = 0x7f13012a;

    public static int DialogButton = 0x7f13012b;

    public static int MyPopWindowAnimStyle = 0x7f13014e;

    public static int Theme_Estep = 0x7f130284;

    public static int Theme_WhitePageSplash = 0x7f1302d2;

  }

  public static final class styleable {
    private styleable() {}

    public static int[] GearView = { 0x7f040081, 0x7f040083, 0x7f0402c4, 0x7f0402ec, 0x7f0403e6, 0x7f0403fb, 0x7f040403, 0x7f0404bd, 0x7f0404be, 0x7f0404bf, 0x7f0406e3, 0x7f0406e4 };

    public static int GearView_baseDrawable = 0;

    public static int GearView_baseViewWith = 1;

    public static int GearView_horizontalSpace = 2;

    public static int GearView_isReversal = 3;

    public static int GearView_maxGear = 4;

    public static int GearView_minGear = 5;

    public static int GearView_minimumHeight = 6;

    public static int GearView_selectDrawable = 7;

    public static int GearView_selectIndex = 8;

    public static int GearView_selectViewWith = 9;

    public static int GearView_verticalSpace = 10;

    public static int GearView_viewDisableSelectDrawable = 11;

    public static int[] SwipeRevealLayout = { 0x7f0401f9, 0x7f040264, 0x7f0403fa, 0x7f04040a };

    public static int SwipeRevealLayout_dragEdge = 0;

    public static int SwipeRevealLayout_flingVelocity = 1;

    public static int SwipeRevealLayout_minDistRequestDisallowParent = 2;

    public static int SwipeRevealLayout_mode = 3;

    public static int[] WheelView = { 0x7f04002d, 0x7f04014e, 0x7f0402f1, 0x7f040697 };

    public static int WheelView_align = 0;

    public static int WheelView_color = 1;

    public static int WheelView_itemHeight = 2;

    public static int WheelView_touchable = 3;

  }

  public static final class xml {
    private xml() {}

    public static int network_config = 0x7f150005;

  }
}
