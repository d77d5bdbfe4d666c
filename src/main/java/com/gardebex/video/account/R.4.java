package com.gardebex.video.account;

public final class R {
	
	public static final class dimen {
	     //dimensx值（2px）
	     public static final int DIMENX_2PX=0x7f08012e;
	     //dimensx值（3px）
	     public static final int DIMENX_3PX=0x7f08019d;
	     //dimensx值（4px）
	     public static final int DIMENX_4PX=0x7f08020c;
	     //dimensx值（5px）
	     public static final int DIMENX_5PX=0x7f08027b;
	     //dimensx值（24px）
	     public static final int DIMENX_24PX=0x7f0800f6;
	     //dimensx值（25px）
	     public static final int DIMENX_25PX=0x7f080101;
	     //dimensx值（26px）
	     public static final int DIMENX_26PX=0x7f08010c;
	     //dimensx值（27px）
	     public static final int DIMENX_27PX=0x7f080117;
	     //dimensx值（28px）
	     public static final int DIMENX_28PX=0x7f080122;
	     //dimensx值（29px）
	     public static final int DIMENX_29PX=0x7f08012d;
	     //dimensx值（30px）
	     public static final int DIMENX_30PX=0x7f080139;
	     //dimensx值（31px）
	     public static final int DIMENX_31PX=0x7f080144;
	     //dimensx值（32px）
	     public static final int DIMENX_32PX=0x7f08014f;
	     //dimensx值（33px）
	     public static final int DIMENX_33PX=0x7f08015a;
	     //dimensx值（34px）
	     public static final int DIMENX_34PX=0x7f080165;
	     //dimensx值（35px）
	     public static final int DIMENX_35PX=0x7f080170;
	     //dimensx值（36px）
	     public static final int DIMENX_36PX=0x7f08017b;
	     //dimensx值（37px）
	     public static final int DIMENX_37PX=0x7f080186;
	     //dimensx值（38px）
	     public static final int DIMENX_38PX=0x7f080191;
	     //dimensx值（39px）
	     public static final int DIMENX_39PX=0x7f08019c;
	     //dimensx值（40px）
	     public static final int DIMENX_40PX=0x7f0801a8;
	     //dimensx值（41px）
	     public static final int DIMENX_41PX=0x7f0801b3;
	     //dimensx值（42px）
	     public static final int DIMENX_42PX=0x7f0801be;
	     //dimensx值（43px）
	     public static final int DIMENX_43PX=0x7f0801c9;
	     //dimensx值（44px）
	     public static final int DIMENX_44PX=0x7f0801d4;
	     //dimensx值（45px）
	     public static final int DIMENX_45PX=0x7f0801df;
	     //dimensx值（46px）
	     public static final int DIMENX_46PX=0x7f0801ea;
	     //dimensx值（47px）
	     public static final int DIMENX_47PX=0x7f0801f5;
	     //dimensx值（48px）
	     public static final int DIMENX_48PX=0x7f080200;
	     //dimensx值（49px）
	     public static final int DIMENX_49PX=0x7f08020b;
	     //dimensx值（50px）
	     public static final int DIMENX_50PX=0x7f080217;
	     //dimensx值（51px）
	     public static final int DIMENX_51PX=0x7f080222;
	     //dimensx值（52px）
	     public static final int DIMENX_52PX=0x7f08022d;
	     //dimensx值（53px）
	     public static final int DIMENX_53PX=0x7f080238;
	     //dimensx值（54px）
	     public static final int DIMENX_54PX=0x7f080243;
	     //dimensx值（55px）
	     public static final int DIMENX_55PX=0x7f08024e;
	     //dimensx值（56px）
	     public static final int DIMENX_56PX=0x7f080259;
	     //dimensx值（57px）
	     public static final int DIMENX_57PX=0x7f080264;
	     //dimensx值（58px）
	     public static final int DIMENX_58PX=0x7f08026f;
	     //dimensx值（59px）
	     public static final int DIMENX_59PX=0x7f08027a;
	     //dimensx值（60px）
	     public static final int DIMENX_60PX=0x7f080286;
	     //dimensx值（61px）
	     public static final int DIMENX_61PX=0x7f080291;
	     //dimensx值（245px）
	     public static final int DIMENX_245PX=0x7f0800f1;
	     //dimensx值（246px）
	     public static final int DIMENX_246PX=0x7f0800f2;
	     //dimensx值（247px）
	     public static final int DIMENX_247PX=0x7f0800f3;
	     //dimensx值（248px）
	     public static final int DIMENX_248PX=0x7f0800f4;
	     //dimensx值（249px）
	     public static final int DIMENX_249PX=0x7f0800f5;
	     //dimensx值（250px）
	     public static final int DIMENX_250PX=0x7f0800f7;
	     //dimensx值（251px）
	     public static final int DIMENX_251PX=0x7f0800f8;
	     //dimensx值（252px）
	     public static final int DIMENX_252PX=0x7f0800f9;
	     //dimensx值（253px）
	     public static final int DIMENX_253PX=0x7f0800fa;
	     //dimensx值（254px）
	     public static final int DIMENX_254PX=0x7f0800fb;
	     //dimensx值（255px）
	     public static final int DIMENX_255PX=0x7f0800fc;
	     //dimensx值（256px）
	     public static final int DIMENX_256PX=0x7f0800fd;
	     //dimensx值（257px）
	     public static final int DIMENX_257PX=0x7f0800fe;
	     //dimensx值（258px）
	     public static final int DIMENX_258PX=0x7f0800ff;
	     //dimensx值（259px）
	     public static final int DIMENX_259PX=0x7f080100;
	     //dimensx值（260px）
	     public static final int DIMENX_260PX=0x7f080102;
	     //dimensx值（261px）
	     public static final int DIMENX_261PX=0x7f080103;
	     //dimensx值（262px）
	     public static final int DIMENX_262PX=0x7f080104;
	     //dimensx值（263px）
	     public static final int DIMENX_263PX=0x7f080105;
	     //dimensx值（264px）
	     public static final int DIMENX_264PX=0x7f080106;
	     //dimensx值（265px）
	     public static final int DIMENX_265PX=0x7f080107;
	     //dimensx值（266px）
	     public static final int DIMENX_266PX=0x7f080108;
	     //dimensx值（267px）
	     public static final int DIMENX_267PX=0x7f080109;
	     //dimensx值（268px）
	     public static final int DIMENX_268PX=0x7f08010a;
	     //dimensx值（269px）
	     public static final int DIMENX_269PX=0x7f08010b;
	     //dimensx值（270px）
	     public static final int DIMENX_270PX=0x7f08010d;
	     //dimensx值（271px）
	     public static final int DIMENX_271PX=0x7f08010e;
	     //dimensx值（272px）
	     public static final int DIMENX_272PX=0x7f08010f;
	     //dimensx值（273px）
	     public static final int DIMENX_273PX=0x7f080110;
	     //dimensx值（274px）
	     public static final int DIMENX_274PX=0x7f080111;
	     //dimensx值（275px）
	     public static final int DIMENX_275PX=0x7f080112;
	     //dimensx值（276px）
	     public static final int DIMENX_276PX=0x7f080113;
	     //dimensx值（277px）
	     public static final int DIMENX_277PX=0x7f080114;
	     //dimensx值（278px）
	     public static final int DIMENX_278PX=0x7f080115;
	     //dimensx值（279px）
	     public static final int DIMENX_279PX=0x7f080116;
	     //dimensx值（280px）
	     public static final int DIMENX_280PX=0x7f080118;
	     //dimensx值（281px）
	     public static final int DIMENX_281PX=0x7f080119;
	     //dimensx值（282px）
	     public static final int DIMENX_282PX=0x7f08011a;
	     //dimensx值（283px）
	     public static final int DIMENX_283PX=0x7f08011b;
	     //dimensx值（284px）
	     public static final int DIMENX_284PX=0x7f08011c;
	     //dimensx值（285px）
	     public static final int DIMENX_285PX=0x7f08011d;
	     //dimensx值（286px）
	     public static final int DIMENX_286PX=0x7f08011e;
	     //dimensx值（287px）
	     public static final int DIMENX_287PX=0x7f08011f;
	     //dimensx值（288px）
	     public static final int DIMENX_288PX=0x7f080120;
	     //dimensx值（289px）
	     public static final int DIMENX_289PX=0x7f080121;
	     //dimensx值（290px）
	     public static final int DIMENX_290PX=0x7f080123;
	     //dimensx值（291px）
	     public static final int DIMENX_291PX=0x7f080124;
	     //dimensx值（292px）
	     public static final int DIMENX_292PX=0x7f080125;
	     //dimensx值（293px）
	     public static final int DIMENX_293PX=0x7f080126;
	     //dimensx值（294px）
	     public static final int DIMENX_294PX=0x7f080127;
	     //dimensx值（295px）
	     public static final int DIMENX_295PX=0x7f080128;
	     //dimensx值（296px）
	     public static final int DIMENX_296PX=0x7f080129;
	     //dimensx值（297px）
	     public static final int DIMENX_297PX=0x7f08012a;
	     //dimensx值（298px）
	     public static final int DIMENX_298PX=0x7f08012b;
	     //dimensx值（299px）
	     public static final int DIMENX_299PX=0x7f08012c;
	     //dimensx值（300px）
	     public static final int DIMENX_300PX=0x7f08012f;
	     //dimensx值（301px）
	     public static final int DIMENX_301PX=0x7f080130;
	     //dimensx值（302px）
	     public static final int DIMENX_302PX=0x7f080131;
	     //dimensx值（303px）
	     public static final int DIMENX_303PX=0x7f080132;
	     //dimensx值（304px）
	     public static final int DIMENX_304PX=0x7f080133;
	     //dimensx值（305px）
	     public static final int DIMENX_305PX=0x7f080134;
	     //dimensx值（306px）
	     public static final int DIMENX_306PX=0x7f080135;
	     //dimensx值（307px）
	     public static final int DIMENX_307PX=0x7f080136;
	     //dimensx值（308px）
	     public static final int DIMENX_308PX=0x7f080137;
	     //dimensx值（309px）
	     public static final int DIMENX_309PX=0x7f080138;
	     //dimensx值（310px）
	     public static final int DIMENX_310PX=0x7f08013a;
	     //dimensx值（311px）
	     public static final int DIMENX_311PX=0x7f08013b;
	     //dimensx值（312px）
	     public static final int DIMENX_312PX=0x7f08013c;
	     //dimensx值（313px）
	     public static final int DIMENX_313PX=0x7f08013d;
	     //dimensx值（314px）
	     public static final int DIMENX_314PX=0x7f08013e;
	     //dimensx值（315px）
	     public static final int DIMENX_315PX=0x7f08013f;
	     //dimensx值（316px）
	     public static final int DIMENX_316PX=0x7f080140;
	     //dimensx值（317px）
	     public static final int DIMENX_317PX=0x7f080141;
	     //dimensx值（318px）
	     public static final int DIMENX_318PX=0x7f080142;
	     //dimensx值（319px）
	     public static final int DIMENX_319PX=0x7f080143;
	     //dimensx值（320px）
	     public static final int DIMENX_320PX=0x7f080145;
	     //dimensx值（321px）
	     public static final int DIMENX_321PX=0x7f080146;
	     //dimensx值（322px）
	     public static final int DIMENX_322PX=0x7f080147;
	     //dimensx值（323px）
	     public static final int DIMENX_323PX=0x7f080148;
	     //dimensx值（324px）
	     public static final int DIMENX_324PX=0x7f080149;
	     //dimensx值（325px）
	     public static final int DIMENX_325PX=0x7f08014a;
	     //dimensx值（326px）
	     public static final int DIMENX_326PX=0x7f08014b;
	     //dimensx值（327px）
	     public static final int DIMENX_327PX=0x7f08014c;
	     //dimensx值（328px）
	     public static final int DIMENX_328PX=0x7f08014d;
	     //dimensx值（329px）
	     public static final int DIMENX_329PX=0x7f08014e;
	     //dimensx值（330px）
	     public static final int DIMENX_330PX=0x7f080150;
	     //dimensx值（331px）
	     public static final int DIMENX_331PX=0x7f080151;
	     //dimensx值（332px）
	     public static final int DIMENX_332PX=0x7f080152;
	     //dimensx值（333px）
	     public static final int DIMENX_333PX=0x7f080153;
	     //dimensx值（334px）
	     public static final int DIMENX_334PX=0x7f080154;
	     //dimensx值（335px）
	     public static final int DIMENX_335PX=0x7f080155;
	     //dimensx值（336px）
	     public static final int DIMENX_336PX=0x7f080156;
	     //dimensx值（337px）
	     public static final int DIMENX_337PX=0x7f080157;
	     //dimensx值（338px）
	     public static final int DIMENX_338PX=0x7f080158;
	     //dimensx值（339px）
	     public static final int DIMENX_339PX=0x7f080159;
	     //dimensx值（340px）
	     public static final int DIMENX_340PX=0x7f08015b;
	     //dimensx值（341px）
	     public static final int DIMENX_341PX=0x7f08015c;
	     //dimensx值（342px）
	     public static final int DIMENX_342PX=0x7f08015d;
	     //dimensx值（343px）
	     public static final int DIMENX_343PX=0x7f08015e;
	     //dimensx值（344px）
	     public static final int DIMENX_344PX=0x7f08015f;
	     //dimensx值（345px）
	     public static final int DIMENX_345PX=0x7f080160;
	     //dimensx值（346px）
	     public static final int DIMENX_346PX=0x7f080161;
	     //dimensx值（347px）
	     public static final int DIMENX_347PX=0x7f080162;
	     //dimensx值（348px）
	     public static final int DIMENX_348PX=0x7f080163;
	     //dimensx值（349px）
	     public static final int DIMENX_349PX=0x7f080164;
	     //dimensx值（350px）
	     public static final int DIMENX_350PX=0x7f080166;
	     //dimensx值（351px）
	     public static final int DIMENX_351PX=0x7f080167;
	     //dimensx值（352px）
	     public static final int DIMENX_352PX=0x7f080168;
	     //dimensx值（353px）
	     public static final int DIMENX_353PX=0x7f080169;
	     //dimensx值（354px）
	     public static final int DIMENX_354PX=0x7f08016a;
	     //dimensx值（355px）
	     public static final int DIMENX_355PX=0x7f08016b;
	     //dimensx值（356px）
	     public static final int DIMENX_356PX=0x7f08016c;
	     //dimensx值（357px）
	     public static final int DIMENX_357PX=0x7f08016d;
	     //dimensx值（358px）
	     public static final int DIMENX_358PX=0x7f08016e;
	     //dimensx值（359px）
	     public static final int DIMENX_359PX=0x7f08016f;
	     //dimensx值（360px）
	     public static final int DIMENX_360PX=0x7f080171;
	     //dimensx值（361px）
	     public static final int DIMENX_361PX=0x7f080172;
	     //dimensx值（362px）
	     public static final int DIMENX_362PX=0x7f080173;
	     //dimensx值（363px）
	     public static final int DIMENX_363PX=0x7f080174;
	     //dimensx值（364px）
	     public static final int DIMENX_364PX=0x7f080175;
	     //dimensx值（365px）
	     public static final int DIMENX_365PX=0x7f080176;
	     //dimensx值（366px）
	     public static final int DIMENX_366PX=0x7f080177;
	     //dimensx值（367px）
	     public static final int DIMENX_367PX=0x7f080178;
	     //dimensx值（368px）
	     public static final int DIMENX_368PX=0x7f080179;
	     //dimensx值（369px）
	     public static final int DIMENX_369PX=0x7f08017a;
	     //dimensx值（370px）
	     public static final int DIMENX_370PX=0x7f08017c;
	     //dimensx值（371px）
	     public static final int DIMENX_371PX=0x7f08017d;
	     //dimensx值（372px）
	     public static final int DIMENX_372PX=0x7f08017e;
	     //dimensx值（373px）
	     public static final int DIMENX_373PX=0x7f08017f;
	     //dimensx值（374px）
	     public static final int DIMENX_374PX=0x7f080180;
	     //dimensx值（375px）
	     public static final int DIMENX_375PX=0x7f080181;
	     //dimensx值（376px）
	     public static final int DIMENX_376PX=0x7f080182;
	     //dimensx值（377px）
	     public static final int DIMENX_377PX=0x7f080183;
	     //dimensx值（378px）
	     public static final int DIMENX_378PX=0x7f080184;
	     //dimensx值（379px）
	     public static final int DIMENX_379PX=0x7f080185;
	     //dimensx值（380px）
	     public static final int DIMENX_380PX=0x7f080187;
	     //dimensx值（381px）
	     public static final int DIMENX_381PX=0x7f080188;
	     //dimensx值（382px）
	     public static final int DIMENX_382PX=0x7f080189;
	     //dimensx值（383px）
	     public static final int DIMENX_383PX=0x7f08018a;
	     //dimensx值（384px）
	     public static final int DIMENX_384PX=0x7f08018b;
	     //dimensx值（385px）
	     public static final int DIMENX_385PX=0x7f08018c;
	     //dimensx值（386px）
	     public static final int DIMENX_386PX=0x7f08018d;
	     //dimensx值（387px）
	     public static final int DIMENX_387PX=0x7f08018e;
	     //dimensx值（388px）
	     public static final int DIMENX_388PX=0x7f08018f;
	     //dimensx值（389px）
	     public static final int DIMENX_389PX=0x7f080190;
	     //dimensx值（390px）
	     public static final int DIMENX_390PX=0x7f080192;
	     //dimensx值（391px）
	     public static final int DIMENX_391PX=0x7f080193;
	     //dimensx值（392px）
	     public static final int DIMENX_392PX=0x7f080194;
	     //dimensx值（393px）
	     public static final int DIMENX_393PX=0x7f080195;
	     //dimensx值（394px）
	     public static final int DIMENX_394PX=0x7f080196;
	     //dimensx值（395px）
	     public static final int DIMENX_395PX=0x7f080197;
	     //dimensx值（396px）
	     public static final int DIMENX_396PX=0x7f080198;
	     //dimensx值（397px）
	     public static final int DIMENX_397PX=0x7f080199;
	     //dimensx值（398px）
	     public static final int DIMENX_398PX=0x7f08019a;
	     //dimensx值（399px）
	     public static final int DIMENX_399PX=0x7f08019b;
	     //dimensx值（400px）
	     public static final int DIMENX_400PX=0x7f08019e;
	     //dimensx值（401px）
	     public static final int DIMENX_401PX=0x7f08019f;
	     //dimensx值（402px）
	     public static final int DIMENX_402PX=0x7f0801a0;
	     //dimensx值（403px）
	     public static final int DIMENX_403PX=0x7f0801a1;
	     //dimensx值（404px）
	     public static final int DIMENX_404PX=0x7f0801a2;
	     //dimensx值（405px）
	     public static final int DIMENX_405PX=0x7f0801a3;
	     //dimensx值（406px）
	     public static final int DIMENX_406PX=0x7f0801a4;
	     //dimensx值（407px）
	     public static final int DIMENX_407PX=0x7f0801a5;
	     //dimensx值（408px）
	     public static final int DIMENX_408PX=0x7f0801a6;
	     //dimensx值（409px）
	     public static final int DIMENX_409PX=0x7f0801a7;
	     //dimensx值（410px）
	     public static final int DIMENX_410PX=0x7f0801a9;
	     //dimensx值（411px）
	     public static final int DIMENX_411PX=0x7f0801aa;
	     //dimensx值（412px）
	     public static final int DIMENX_412PX=0x7f0801ab;
	     //dimensx值（413px）
	     public static final int DIMENX_413PX=0x7f0801ac;
	     //dimensx值（414px）
	     public static final int DIMENX_414PX=0x7f0801ad;
	     //dimensx值（415px）
	     public static final int DIMENX_415PX=0x7f0801ae;
	     //dimensx值（416px）
	     public static final int DIMENX_416PX=0x7f0801af;
	     //dimensx值（417px）
	     public static final int DIMENX_417PX=0x7f0801b0;
	     //dimensx值（418px）
	     public static final int DIMENX_418PX=0x7f0801b1;
	     //dimensx值（419px）
	     public static final int DIMENX_419PX=0x7f0801b2;
	     //dimensx值（420px）
	     public static final int DIMENX_420PX=0x7f0801b4;
	     //dimensx值（421px）
	     public static final int DIMENX_421PX=0x7f0801b5;
	     //dimensx值（422px）
	     public static final int DIMENX_422PX=0x7f0801b6;
	     //dimensx值（423px）
	     public static final int DIMENX_423PX=0x7f0801b7;
	     //dimensx值（424px）
	     public static final int DIMENX_424PX=0x7f0801b8;
	     //dimensx值（425px）
	     public static final int DIMENX_425PX=0x7f0801b9;
	     //dimensx值（426px）
	     public static final int DIMENX_426PX=0x7f0801ba;
	     //dimensx值（427px）
	     public static final int DIMENX_427PX=0x7f0801bb;
	     //dimensx值（428px）
	     public static final int DIMENX_428PX=0x7f0801bc;
	     //dimensx值（429px）
	     public static final int DIMENX_429PX=0x7f0801bd;
	     //dimensx值（430px）
	     public static final int DIMENX_430PX=0x7f0801bf;
	     //dimensx值（431px）
	     public static final int DIMENX_431PX=0x7f0801c0;
	     //dimensx值（432px）
	     public static final int DIMENX_432PX=0x7f0801c1;
	     //dimensx值（433px）
	     public static final int DIMENX_433PX=0x7f0801c2;
	     //dimensx值（434px）
	     public static final int DIMENX_434PX=0x7f0801c3;
	     //dimensx值（435px）
	     public static final int DIMENX_435PX=0x7f0801c4;
	     //dimensx值（436px）
	     public static final int DIMENX_436PX=0x7f0801c5;
	     //dimensx值（437px）
	     public static final int DIMENX_437PX=0x7f0801c6;
	     //dimensx值（438px）
	     public static final int DIMENX_438PX=0x7f0801c7;
	     //dimensx值（439px）
	     public static final int DIMENX_439PX=0x7f0801c8;
	     //dimensx值（440px）
	     public static final int DIMENX_440PX=0x7f0801ca;
	     //dimensx值（441px）
	     public static final int DIMENX_441PX=0x7f0801cb;
	     //dimensx值（442px）
	     public static final int DIMENX_442PX=0x7f0801cc;
	     //dimensx值（443px）
	     public static final int DIMENX_443PX=0x7f0801cd;
	     //dimensx值（444px）
	     public static final int DIMENX_444PX=0x7f0801ce;
	     //dimensx值（445px）
	     public static final int DIMENX_445PX=0x7f0801cf;
	     //dimensx值（446px）
	     public static final int DIMENX_446PX=0x7f0801d0;
	     //dimensx值（447px）
	     public static final int DIMENX_447PX=0x7f0801d1;
	     //dimensx值（448px）
	     public static final int DIMENX_448PX=0x7f0801d2;
	     //dimensx值（449px）
	     public static final int DIMENX_449PX=0x7f0801d3;
	     //dimensx值（450px）
	     public static final int DIMENX_450PX=0x7f0801d5;
	     //dimensx值（451px）
	     public static final int DIMENX_451PX=0x7f0801d6;
	     //dimensx值（452px）
	     public static final int DIMENX_452PX=0x7f0801d7;
	     //dimensx值（453px）
	     public static final int DIMENX_453PX=0x7f0801d8;
	     //dimensx值（454px）
	     public static final int DIMENX_454PX=0x7f0801d9;
	     //dimensx值（455px）
	     public static final int DIMENX_455PX=0x7f0801da;
	     //dimensx值（456px）
	     public static final int DIMENX_456PX=0x7f0801db;
	     //dimensx值（457px）
	     public static final int DIMENX_457PX=0x7f0801dc;
	     //dimensx值（458px）
	     public static final int DIMENX_458PX=0x7f0801dd;
	     //dimensx值（459px）
	     public static final int DIMENX_459PX=0x7f0801de;
	     //dimensx值（460px）
	     public static final int DIMENX_460PX=0x7f0801e0;
	     //dimensx值（461px）
	     public static final int DIMENX_461PX=0x7f0801e1;
	     //dimensx值（462px）
	     public static final int DIMENX_462PX=0x7f0801e2;
	     //dimensx值（463px）
	     public static final int DIMENX_463PX=0x7f0801e3;
	     //dimensx值（464px）
	     public static final int DIMENX_464PX=0x7f0801e4;
	     //dimensx值（465px）
	     public static final int DIMENX_465PX=0x7f0801e5;
	     //dimensx值（466px）
	     public static final int DIMENX_466PX=0x7f0801e6;
	     //dimensx值（467px）
	     public static final int DIMENX_467PX=0x7f0801e7;
	     //dimensx值（468px）
	     public static final int DIMENX_468PX=0x7f0801e8;
	     //dimensx值（469px）
	     public static final int DIMENX_469PX=0x7f0801e9;
	     //dimensx值（470px）
	     public static final int DIMENX_470PX=0x7f0801eb;
	     //dimensx值（471px）
	     public static final int DIMENX_471PX=0x7f0801ec;
	     //dimensx值（472px）
	     public static final int DIMENX_472PX=0x7f0801ed;
	     //dimensx值（473px）
	     public static final int DIMENX_473PX=0x7f0801ee;
	     //dimensx值（474px）
	     public static final int DIMENX_474PX=0x7f0801ef;
	     //dimensx值（475px）
	     public static final int DIMENX_475PX=0x7f0801f0;
	     //dimensx值（476px）
	     public static final int DIMENX_476PX=0x7f0801f1;
	     //dimensx值（477px）
	     public static final int DIMENX_477PX=0x7f0801f2;
	     //dimensx值（478px）
	     public static final int DIMENX_478PX=0x7f0801f3;
	     //dimensx值（479px）
	     public static final int DIMENX_479PX=0x7f0801f4;
	     //dimensx值（480px）
	     public static final int DIMENX_480PX=0x7f0801f6;
	     //dimensx值（481px）
	     public static final int DIMENX_481PX=0x7f0801f7;
	     //dimensx值（482px）
	     public static final int DIMENX_482PX=0x7f0801f8;
	     //dimensx值（483px）
	     public static final int DIMENX_483PX=0x7f0801f9;
	     //dimensx值（484px）
	     public static final int DIMENX_484PX=0x7f0801fa;
	     //dimensx值（485px）
	     public static final int DIMENX_485PX=0x7f0801fb;
	     //dimensx值（486px）
	     public static final int DIMENX_486PX=0x7f0801fc;
	     //dimensx值（487px）
	     public static final int DIMENX_487PX=0x7f0801fd;
	     //dimensx值（488px）
	     public static final int DIMENX_488PX=0x7f0801fe;
	     //dimensx值（489px）
	     public static final int DIMENX_489PX=0x7f0801ff;
	     //dimensx值（490px）
	     public static final int DIMENX_490PX=0x7f080201;
	     //dimensx值（491px）
	     public static final int DIMENX_491PX=0x7f080202;
	     //dimensx值（492px）
	     public static final int DIMENX_492PX=0x7f080203;
	     //dimensx值（493px）
	     public static final int DIMENX_493PX=0x7f080204;
	     //dimensx值（494px）
	     public static final int DIMENX_494PX=0x7f080205;
	     //dimensx值（495px）
	     public static final int DIMENX_495PX=0x7f080206;
	     //dimensx值（496px）
	     public static final int DIMENX_496PX=0x7f080207;
	     //dimensx值（497px）
	     public static final int DIMENX_497PX=0x7f080208;
	     //dimensx值（498px）
	     public static final int DIMENX_498PX=0x7f080209;
	     //dimensx值（499px）
	     public static final int DIMENX_499PX=0x7f08020a;
	     //dimensx值（500px）
	     public static final int DIMENX_500PX=0x7f08020d;
	     //dimensx值（501px）
	     public static final int DIMENX_501PX=0x7f08020e;
	     //dimensx值（502px）
	     public static final int DIMENX_502PX=0x7f08020f;
	     //dimensx值（503px）
	     public static final int DIMENX_503PX=0x7f080210;
	     //dimensx值（504px）
	     public static final int DIMENX_504PX=0x7f080211;
	     //dimensx值（505px）
	     public static final int DIMENX_505PX=0x7f080212;
	     //dimensx值（506px）
	     public static final int DIMENX_506PX=0x7f080213;
	     //dimensx值（507px）
	     public static final int DIMENX_507PX=0x7f080214;
	     //dimensx值（508px）
	     public static final int DIMENX_508PX=0x7f080215;
	     //dimensx值（509px）
	     public static final int DIMENX_509PX=0x7f080216;
	     //dimensx值（510px）
	     public static final int DIMENX_510PX=0x7f080218;
	     //dimensx值（511px）
	     public static final int DIMENX_511PX=0x7f080219;
	     //dimensx值（512px）
	     public static final int DIMENX_512PX=0x7f08021a;
	     //dimensx值（513px）
	     public static final int DIMENX_513PX=0x7f08021b;
	     //dimensx值（514px）
	     public static final int DIMENX_514PX=0x7f08021c;
	     //dimensx值（515px）
	     public static final int DIMENX_515PX=0x7f08021d;
	     //dimensx值（516px）
	     public static final int DIMENX_516PX=0x7f08021e;
	     //dimensx值（517px）
	     public static final int DIMENX_517PX=0x7f08021f;
	     //dimensx值（518px）
	     public static final int DIMENX_518PX=0x7f080220;
	     //dimensx值（519px）
	     public static final int DIMENX_519PX=0x7f080221;
	     //dimensx值（520px）
	     public static final int DIMENX_520PX=0x7f080223;
	     //dimensx值（521px）
	     public static final int DIMENX_521PX=0x7f080224;
	     //dimensx值（522px）
	     public static final int DIMENX_522PX=0x7f080225;
	     //dimensx值（523px）
	     public static final int DIMENX_523PX=0x7f080226;
	     //dimensx值（524px）
	     public static final int DIMENX_524PX=0x7f080227;
	     //dimensx值（525px）
	     public static final int DIMENX_525PX=0x7f080228;
	     //dimensx值（526px）
	     public static final int DIMENX_526PX=0x7f080229;
	     //dimensx值（527px）
	     public static final int DIMENX_527PX=0x7f08022a;
	     //dimensx值（528px）
	     public static final int DIMENX_528PX=0x7f08022b;
	     //dimensx值（529px）
	     public static final int DIMENX_529PX=0x7f08022c;
	     //dimensx值（530px）
	     public static final int DIMENX_530PX=0x7f08022e;
	     //dimensx值（531px）
	     public static final int DIMENX_531PX=0x7f08022f;
	     //dimensx值（532px）
	     public static final int DIMENX_532PX=0x7f080230;
	     //dimensx值（533px）
	     public static final int DIMENX_533PX=0x7f080231;
	     //dimensx值（534px）
	     public static final int DIMENX_534PX=0x7f080232;
	     //dimensx值（535px）
	     public static final int DIMENX_535PX=0x7f080233;
	     //dimensx值（536px）
	     public static final int DIMENX_536PX=0x7f080234;
	     //dimensx值（537px）
	     public static final int DIMENX_537PX=0x7f080235;
	     //dimensx值（538px）
	     public static final int DIMENX_538PX=0x7f080236;
	     //dimensx值（539px）
	     public static final int DIMENX_539PX=0x7f080237;
	     //dimensx值（540px）
	     public static final int DIMENX_540PX=0x7f080239;
	     //dimensx值（541px）
	     public static final int DIMENX_541PX=0x7f08023a;
	     //dimensx值（542px）
	     public static final int DIMENX_542PX=0x7f08023b;
	     //dimensx值（543px）
	     public static final int DIMENX_543PX=0x7f08023c;
	     //dimensx值（544px）
	     public static final int DIMENX_544PX=0x7f08023d;
	     //dimensx值（545px）
	     public static final int DIMENX_545PX=0x7f08023e;
	     //dimensx值（546px）
	     public static final int DIMENX_546PX=0x7f08023f;
	     //dimensx值（547px）
	     public static final int DIMENX_547PX=0x7f080240;
	     //dimensx值（548px）
	     public static final int DIMENX_548PX=0x7f080241;
	     //dimensx值（549px）
	     public static final int DIMENX_549PX=0x7f080242;
	     //dimensx值（550px）
	     public static final int DIMENX_550PX=0x7f080244;
	     //dimensx值（551px）
	     public static final int DIMENX_551PX=0x7f080245;
	     //dimensx值（552px）
	     public static final int DIMENX_552PX=0x7f080246;
	     //dimensx值（553px）
	     public static final int DIMENX_553PX=0x7f080247;
	     //dimensx值（554px）
	     public static final int DIMENX_554PX=0x7f080248;
	     //dimensx值（555px）
	     public static final int DIMENX_555PX=0x7f080249;
	     //dimensx值（556px）
	     public static final int DIMENX_556PX=0x7f08024a;
	     //dimensx值（557px）
	     public static final int DIMENX_557PX=0x7f08024b;
	     //dimensx值（558px）
	     public static final int DIMENX_558PX=0x7f08024c;
	     //dimensx值（559px）
	     public static final int DIMENX_559PX=0x7f08024d;
	     //dimensx值（560px）
	     public static final int DIMENX_560PX=0x7f08024f;
	     //dimensx值（561px）
	     public static final int DIMENX_561PX=0x7f080250;
	     //dimensx值（562px）
	     public static final int DIMENX_562PX=0x7f080251;
	     //dimensx值（563px）
	     public static final int DIMENX_563PX=0x7f080252;
	     //dimensx值（564px）
	     public static final int DIMENX_564PX=0x7f080253;
	     //dimensx值（565px）
	     public static final int DIMENX_565PX=0x7f080254;
	     //dimensx值（566px）
	     public static final int DIMENX_566PX=0x7f080255;
	     //dimensx值（567px）
	     public static final int DIMENX_567PX=0x7f080256;
	     //dimensx值（568px）
	     public static final int DIMENX_568PX=0x7f080257;
	     //dimensx值（569px）
	     public static final int DIMENX_569PX=0x7f080258;
	     //dimensx值（570px）
	     public static final int DIMENX_570PX=0x7f08025a;
	     //dimensx值（571px）
	     public static final int DIMENX_571PX=0x7f08025b;
	     //dimensx值（572px）
	     public static final int DIMENX_572PX=0x7f08025c;
	     //dimensx值（573px）
	     public static final int DIMENX_573PX=0x7f08025d;
	     //dimensx值（574px）
	     public static final int DIMENX_574PX=0x7f08025e;
	     //dimensx值（575px）
	     public static final int DIMENX_575PX=0x7f08025f;
	     //dimensx值（576px）
	     public static final int DIMENX_576PX=0x7f080260;
	     //dimensx值（577px）
	     public static final int DIMENX_577PX=0x7f080261;
	     //dimensx值（578px）
	     public static final int DIMENX_578PX=0x7f080262;
	     //dimensx值（579px）
	     public static final int DIMENX_579PX=0x7f080263;
	     //dimensx值（580px）
	     public static final int DIMENX_580PX=0x7f080265;
	     //dimensx值（581px）
	     public static final int DIMENX_581PX=0x7f080266;
	     //dimensx值（582px）
	     public static final int DIMENX_582PX=0x7f080267;
	     //dimensx值（583px）
	     public static final int DIMENX_583PX=0x7f080268;
	     //dimensx值（584px）
	     public static final int DIMENX_584PX=0x7f080269;
	     //dimensx值（585px）
	     public static final int DIMENX_585PX=0x7f08026a;
	     //dimensx值（586px）
	     public static final int DIMENX_586PX=0x7f08026b;
	     //dimensx值（587px）
	     public static final int DIMENX_587PX=0x7f08026c;
	     //dimensx值（588px）
	     public static final int DIMENX_588PX=0x7f08026d;
	     //dimensx值（589px）
	     public static final int DIMENX_589PX=0x7f08026e;
	     //dimensx值（590px）
	     public static final int DIMENX_590PX=0x7f080270;
	     //dimensx值（591px）
	     public static final int DIMENX_591PX=0x7f080271;
	     //dimensx值（592px）
	     public static final int DIMENX_592PX=0x7f080272;
	     //dimensx值（593px）
	     public static final int DIMENX_593PX=0x7f080273;
	     //dimensx值（594px）
	     public static final int DIMENX_594PX=0x7f080274;
	     //dimensx值（595px）
	     public static final int DIMENX_595PX=0x7f080275;
	     //dimensx值（596px）
	     public static final int DIMENX_596PX=0x7f080276;
	     //dimensx值（597px）
	     public static final int DIMENX_597PX=0x7f080277;
	     //dimensx值（598px）
	     public static final int DIMENX_598PX=0x7f080278;
	     //dimensx值（599px）
	     public static final int DIMENX_599PX=0x7f080279;
	     //dimensx值（600px）
	     public static final int DIMENX_600PX=0x7f08027c;
	     //dimensx值（601px）
	     public static final int DIMENX_601PX=0x7f08027d;
	     //dimensx值（602px）
	     public static final int DIMENX_602PX=0x7f08027e;
	     //dimensx值（603px）
	     public static final int DIMENX_603PX=0x7f08027f;
	     //dimensx值（604px）
	     public static final int DIMENX_604PX=0x7f080280;
	     //dimensx值（605px）
	     public static final int DIMENX_605PX=0x7f080281;
	     //dimensx值（606px）
	     public static final int DIMENX_606PX=0x7f080282;
	     //dimensx值（607px）
	     public static final int DIMENX_607PX=0x7f080283;
	     //dimensx值（608px）
	     public static final int DIMENX_608PX=0x7f080284;
	     //dimensx值（609px）
	     public static final int DIMENX_609PX=0x7f080285;
	     //dimensx值（610px）
	     public static final int DIMENX_610PX=0x7f080287;
	     //dimensx值（611px）
	     public static final int DIMENX_611PX=0x7f080288;
	     //dimensx值（612px）
	     public static final int DIMENX_612PX=0x7f080289;
	     //dimensx值（613px）
	     public static final int DIMENX_613PX=0x7f08028a;
	     //dimensx值（614px）
	     public static final int DIMENX_614PX=0x7f08028b;
	     //dimensx值（615px）
	     public static final int DIMENX_615PX=0x7f08028c;
	     //dimensx值（616px）
	     public static final int DIMENX_616PX=0x7f08028d;
	     //dimensx值（617px）
	     public static final int DIMENX_617PX=0x7f08028e;
	     //dimensx值（618px）
	     public static final int DIMENX_618PX=0x7f08028f;
	     //dimensx值（619px）
	     public static final int DIMENX_619PX=0x7f080290;
	     //dimensx值（620px）
	     public static final int DIMENX_620PX=0x7f080292;
	     //dimensx值（621px）
	     public static final int DIMENX_621PX=0x7f080293;
	     //dimensx值（622px）
	     public static final int DIMENX_622PX=0x7f080294;
	     //dimensx值（623px）
	     public static final int DIMENX_623PX=0x7f080295;
	     //dimensx值（624px）
	     public static final int DIMENX_624PX=0x7f080296;
	     //dimensx值（625px）
	     public static final int DIMENX_625PX=0x7f080297;
	     //dimensx值（626px）
	     public static final int DIMENX_626PX=0x7f080298;
    }
	
	
}
