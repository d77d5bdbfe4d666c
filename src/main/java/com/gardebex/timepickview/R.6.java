package com.gardebex.timepickview;

public final class R {

    public static final class dimen {
        public static final int DIMENY_854PX = 0x7f080b15;

        public static final int DIMENY_855PX = 0x7f080b16;

        public static final int DIMENY_856PX = 0x7f080b17;

        public static final int DIMENY_857PX = 0x7f080b18;

        public static final int DIMENY_858PX = 0x7f080b19;

        public static final int DIMENY_859PX = 0x7f080b1a;

        public static final int DIMENY_85PX = 0x7f080b1b;

        public static final int DIMENY_860PX = 0x7f080b1c;

        public static final int DIMENY_861PX = 0x7f080b1d;

        public static final int DIMENY_862PX = 0x7f080b1e;

        public static final int DIMENY_863PX = 0x7f080b1f;

        public static final int DIMENY_864PX = 0x7f080b20;

        public static final int DIMENY_865PX = 0x7f080b21;

        public static final int DIMENY_866PX = 0x7f080b22;

        public static final int DIMENY_867PX = 0x7f080b23;

        public static final int DIMENY_868PX = 0x7f080b24;

        public static final int DIMENY_869PX = 0x7f080b25;

        public static final int DIMENY_86PX = 0x7f080b26;

        public static final int DIMENY_870PX = 0x7f080b27;

        public static final int DIMENY_871PX = 0x7f080b28;

        public static final int DIMENY_872PX = 0x7f080b29;

        public static final int DIMENY_873PX = 0x7f080b2a;

        public static final int DIMENY_874PX = 0x7f080b2b;

        public static final int DIMENY_875PX = 0x7f080b2c;

        public static final int DIMENY_876PX = 0x7f080b2d;

        public static final int DIMENY_877PX = 0x7f080b2e;

        public static final int DIMENY_878PX = 0x7f080b2f;

        public static final int DIMENY_879PX = 0x7f080b30;

        public static final int DIMENY_87PX = 0x7f080b31;

        public static final int DIMENY_880PX = 0x7f080b32;

        public static final int DIMENY_881PX = 0x7f080b33;

        public static final int DIMENY_882PX = 0x7f080b34;

        public static final int DIMENY_883PX = 0x7f080b35;

        public static final int DIMENY_884PX = 0x7f080b36;

        public static final int DIMENY_885PX = 0x7f080b37;

        public static final int DIMENY_886PX = 0x7f080b38;

        public static final int DIMENY_887PX = 0x7f080b39;

        public static final int DIMENY_888PX = 0x7f080b3a;

        public static final int DIMENY_889PX = 0x7f080b3b;

        public static final int DIMENY_88PX = 0x7f080b3c;

        public static final int DIMENY_890PX = 0x7f080b3d;

        public static final int DIMENY_891PX = 0x7f080b3e;

        public static final int DIMENY_892PX = 0x7f080b3f;

        public static final int DIMENY_893PX = 0x7f080b40;

        public static final int DIMENY_894PX = 0x7f080b41;

        public static final int DIMENY_895PX = 0x7f080b42;

        public static final int DIMENY_896PX = 0x7f080b43;

        public static final int DIMENY_897PX = 0x7f080b44;

        public static final int DIMENY_898PX = 0x7f080b45;

        public static final int DIMENY_899PX = 0x7f080b46;

        public static final int DIMENY_89PX = 0x7f080b47;

        public static final int DIMENY_8PX = 0x7f080b48;

        public static final int DIMENY_900PX = 0x7f080b49;

        public static final int DIMENY_901PX = 0x7f080b4a;

        public static final int DIMENY_902PX = 0x7f080b4b;

        public static final int DIMENY_903PX = 0x7f080b4c;

        public static final int DIMENY_904PX = 0x7f080b4d;

        public static final int DIMENY_905PX = 0x7f080b4e;

        public static final int DIMENY_906PX = 0x7f080b4f;

        public static final int DIMENY_907PX = 0x7f080b50;

        public static final int DIMENY_908PX = 0x7f080b51;

        public static final int DIMENY_909PX = 0x7f080b52;

        public static final int DIMENY_90PX = 0x7f080b53;

        public static final int DIMENY_910PX = 0x7f080b54;

        public static final int DIMENY_911PX = 0x7f080b55;

        public static final int DIMENY_912PX = 0x7f080b56;

        public static final int DIMENY_913PX = 0x7f080b57;

        public static final int DIMENY_914PX = 0x7f080b58;

        public static final int DIMENY_915PX = 0x7f080b59;

        public static final int DIMENY_916PX = 0x7f080b5a;

        public static final int DIMENY_917PX = 0x7f080b5b;

        public static final int DIMENY_918PX = 0x7f080b5c;

        public static final int DIMENY_919PX = 0x7f080b5d;

        public static final int DIMENY_91PX = 0x7f080b5e;

        public static final int DIMENY_920PX = 0x7f080b5f;

        public static final int DIMENY_921PX = 0x7f080b60;

        public static final int DIMENY_922PX = 0x7f080b61;

        public static final int DIMENY_923PX = 0x7f080b62;

        public static final int DIMENY_924PX = 0x7f080b63;

        public static final int DIMENY_925PX = 0x7f080b64;

        public static final int DIMENY_926PX = 0x7f080b65;

        public static final int DIMENY_927PX = 0x7f080b66;

        public static final int DIMENY_928PX = 0x7f080b67;

        public static final int DIMENY_929PX = 0x7f080b68;

        public static final int DIMENY_92PX = 0x7f080b69;

        public static final int DIMENY_930PX = 0x7f080b6a;

        public static final int DIMENY_931PX = 0x7f080b6b;

        public static final int DIMENY_932PX = 0x7f080b6c;

        public static final int DIMENY_933PX = 0x7f080b6d;

        public static final int DIMENY_934PX = 0x7f080b6e;

        public static final int DIMENY_935PX = 0x7f080b6f;

        public static final int DIMENY_936PX = 0x7f080b70;

        public static final int DIMENY_937PX = 0x7f080b71;

        public static final int DIMENY_938PX = 0x7f080b72;

        public static final int DIMENY_939PX = 0x7f080b73;

        public static final int DIMENY_93PX = 0x7f080b74;

        public static final int DIMENY_940PX = 0x7f080b75;

        public static final int DIMENY_941PX = 0x7f080b76;

        public static final int DIMENY_942PX = 0x7f080b77;

        public static final int DIMENY_943PX = 0x7f080b78;

        public static final int DIMENY_944PX = 0x7f080b79;

        public static final int DIMENY_945PX = 0x7f080b7a;

        public static final int DIMENY_946PX = 0x7f080b7b;

        public static final int DIMENY_947PX = 0x7f080b7c;

        public static final int DIMENY_948PX = 0x7f080b7d;

        public static final int DIMENY_949PX = 0x7f080b7e;

        public static final int DIMENY_94PX = 0x7f080b7f;

        public static final int DIMENY_950PX = 0x7f080b80;

        public static final int DIMENY_951PX = 0x7f080b81;

        public static final int DIMENY_952PX = 0x7f080b82;

        public static final int DIMENY_953PX = 0x7f080b83;

        public static final int DIMENY_954PX = 0x7f080b84;

        public static final int DIMENY_955PX = 0x7f080b85;

        public static final int DIMENY_956PX = 0x7f080b86;

        public static final int DIMENY_957PX = 0x7f080b87;

        public static final int DIMENY_958PX = 0x7f080b88;

        public static final int DIMENY_959PX = 0x7f080b89;

        public static final int DIMENY_95PX = 0x7f080b8a;

        public static final int DIMENY_960PX = 0x7f080b8b;

        public static final int DIMENY_961PX = 0x7f080b8c;

        public static final int DIMENY_962PX = 0x7f080b8d;

        public static final int DIMENY_963PX = 0x7f080b8e;

        public static final int DIMENY_964PX = 0x7f080b8f;

        public static final int DIMENY_965PX = 0x7f080b90;

        public static final int DIMENY_966PX = 0x7f080b91;

        public static final int DIMENY_967PX = 0x7f080b92;

        public static final int DIMENY_968PX = 0x7f080b93;

        public static final int DIMENY_969PX = 0x7f080b94;

        public static final int DIMENY_96PX = 0x7f080b95;

        public static final int DIMENY_970PX = 0x7f080b96;

        public static final int DIMENY_971PX = 0x7f080b97;

        public static final int DIMENY_972PX = 0x7f080b98;

        public static final int DIMENY_973PX = 0x7f080b99;

        public static final int DIMENY_974PX = 0x7f080b9a;

        public static final int DIMENY_975PX = 0x7f080b9b;

        public static final int DIMENY_976PX = 0x7f080b9c;

        public static final int DIMENY_977PX = 0x7f080b9d;

        public static final int DIMENY_978PX = 0x7f080b9e;

        public static final int DIMENY_979PX = 0x7f080b9f;

        public static final int DIMENY_97PX = 0x7f080ba0;

        public static final int DIMENY_980PX = 0x7f080ba1;

        public static final int DIMENY_981PX = 0x7f080ba2;

        public static final int DIMENY_982PX = 0x7f080ba3;

        public static final int DIMENY_983PX = 0x7f080ba4;

        public static final int DIMENY_984PX = 0x7f080ba5;

        public static final int DIMENY_985PX = 0x7f080ba6;

        public static final int DIMENY_986PX = 0x7f080ba7;

        public static final int DIMENY_987PX = 0x7f080ba8;

        public static final int DIMENY_988PX = 0x7f080ba9;

        public static final int DIMENY_989PX = 0x7f080baa;

        public static final int DIMENY_98PX = 0x7f080bab;

        public static final int DIMENY_990PX = 0x7f080bac;

        public static final int DIMENY_991PX = 0x7f080bad;

        public static final int DIMENY_992PX = 0x7f080bae;

        public static final int DIMENY_993PX = 0x7f080baf;

        public static final int DIMENY_994PX = 0x7f080bb0;

        public static final int DIMENY_995PX = 0x7f080bb1;

        public static final int DIMENY_996PX = 0x7f080bb2;

        public static final int DIMENY_997PX = 0x7f080bb3;

        public static final int DIMENY_998PX = 0x7f080bb4;

        public static final int DIMENY_999PX = 0x7f080bb5;

        public static final int DIMENY_99PX = 0x7f080bb6;

        public static final int DIMENY_9PX = 0x7f080bb7;

        public static final int DIMEN_1000PX = 0x7f08141c;

        public static final int DIMEN_1001PX = 0x7f08141d;

        public static final int DIMEN_1002PX = 0x7f08141e;

        public static final int DIMEN_1003PX = 0x7f08141f;

        public static final int DIMEN_1004PX = 0x7f081420;

        public static final int DIMEN_1005PX = 0x7f081421;

        public static final int DIMEN_1006PX = 0x7f081422;

        public static final int DIMEN_1007PX = 0x7f081423;

        public static final int DIMEN_1008PX = 0x7f081424;

        public static final int DIMEN_1009PX = 0x7f081425;

        public static final int DIMEN_100PX = 0x7f081426;

        public static final int DIMEN_100dp = 0x7f081427;

        public static final int DIMEN_1010PX = 0x7f081428;

        public static final int DIMEN_1011PX = 0x7f081429;

        public static final int DIMEN_1012PX = 0x7f08142a;

        public static final int DIMEN_1013PX = 0x7f08142b;

        public static final int DIMEN_1014PX = 0x7f08142c;

        public static final int DIMEN_1015PX = 0x7f08142d;

        public static final int DIMEN_1016PX = 0x7f08142e;

        public static final int DIMEN_1017PX = 0x7f08142f;

        public static final int DIMEN_1018PX = 0x7f081430;

        public static final int DIMEN_1019PX = 0x7f081431;

        public static final int DIMEN_101PX = 0x7f081432;

        public static final int DIMEN_101dp = 0x7f081433;

        public static final int DIMEN_1020PX = 0x7f081434;

        public static final int DIMEN_1021PX = 0x7f081435;

        public static final int DIMEN_1022PX = 0x7f081436;

        public static final int DIMEN_1023PX = 0x7f081437;

        public static final int DIMEN_1024PX = 0x7f081438;

        public static final int DIMEN_1025PX = 0x7f081439;

        public static final int DIMEN_1026PX = 0x7f08143a;

        public static final int DIMEN_1027PX = 0x7f08143b;

        public static final int DIMEN_1028PX = 0x7f08143c;

        public static final int DIMEN_1029PX = 0x7f08143d;

        public static final int DIMEN_102PX = 0x7f08143e;

        public static final int DIMEN_102dp = 0x7f08143f;

        public static final int DIMEN_1030PX = 0x7f081440;

        public static final int DIMEN_1031PX = 0x7f081441;

        public static final int DIMEN_1032PX = 0x7f081442;

        public static final int DIMEN_1033PX = 0x7f081443;

        public static final int DIMEN_1034PX = 0x7f081444;

        public static final int DIMEN_1035PX = 0x7f081445;

        public static final int DIMEN_1036PX = 0x7f081446;

        public static final int DIMEN_1037PX = 0x7f081447;

        public static final int DIMEN_1038PX = 0x7f081448;

        public static final int DIMEN_1039PX = 0x7f081449;

        public static final int DIMEN_103PX = 0x7f08144a;

        public static final int DIMEN_103dp = 0x7f08144b;

        public static final int DIMEN_1040PX = 0x7f08144c;

        public static final int DIMEN_1041PX = 0x7f08144d;

        public static final int DIMEN_1042PX = 0x7f08144e;

        public static final int DIMEN_1043PX = 0x7f08144f;

        public static final int DIMEN_1044PX = 0x7f081450;

        public static final int DIMEN_1045PX = 0x7f081451;

        public static final int DIMEN_1046PX = 0x7f081452;

        public static final int DIMEN_1047PX = 0x7f081453;

        public static final int DIMEN_1048PX = 0x7f081454;

        public static final int DIMEN_1049PX = 0x7f081455;

        public static final int DIMEN_104PX = 0x7f081456;

        public static final int DIMEN_104dp = 0x7f081457;

        public static final int DIMEN_1050PX = 0x7f081458;

        public static final int DIMEN_1051PX = 0x7f081459;

        public static final int DIMEN_1052PX = 0x7f08145a;

        public static final int DIMEN_1053PX = 0x7f08145b;

        public static final int DIMEN_1054PX = 0x7f08145c;

        public static final int DIMEN_1055PX = 0x7f08145d;

        public static final int DIMEN_1056PX = 0x7f08145e;

        public static final int DIMEN_1057PX = 0x7f08145f;

        public static final int DIMEN_1058PX = 0x7f081460;

        public static final int DIMEN_1059PX = 0x7f081461;

        public static final int DIMEN_105PX = 0x7f081462;

        public static final int DIMEN_105dp = 0x7f081463;

        public static final int DIMEN_1060PX = 0x7f081464;

        public static final int DIMEN_1061PX = 0x7f081465;

        public static final int DIMEN_1062PX = 0x7f081466;

        public static final int DIMEN_1063PX = 0x7f081467;

        public static final int DIMEN_1064PX = 0x7f081468;

        public static final int DIMEN_1065PX = 0x7f081469;

        public static final int DIMEN_1066PX = 0x7f08146a;

        public static final int DIMEN_1067PX = 0x7f08146b;

        public static final int DIMEN_1068PX = 0x7f08146c;

        public static final int DIMEN_1069PX = 0x7f08146d;

        public static final int DIMEN_106PX = 0x7f08146e;

        public static final int DIMEN_106dp = 0x7f08146f;

        public static final int DIMEN_1070PX = 0x7f081470;

        public static final int DIMEN_1071PX = 0x7f081471;

        public static final int DIMEN_1072PX = 0x7f081472;

        public static final int DIMEN_1073PX = 0x7f081473;

        public static final int DIMEN_1074PX = 0x7f081474;

        public static final int DIMEN_1075PX = 0x7f081475;

        public static final int DIMEN_1076PX = 0x7f081476;

        public static final int DIMEN_1077PX = 0x7f081477;

        public static final int DIMEN_1078PX = 0x7f081478;

        public static final int DIMEN_1079PX = 0x7f081479;

        public static final int DIMEN_107PX = 0x7f08147a;

        public static final int DIMEN_107dp = 0x7f08147b;

        public static final int DIMEN_1080PX = 0x7f08147c;

        public static final int DIMEN_1081PX = 0x7f08147d;

        public static final int DIMEN_1082PX = 0x7f08147e;

        public static final int DIMEN_1083PX = 0x7f08147f;

        public static final int DIMEN_1084PX = 0x7f081480;

        public static final int DIMEN_1085PX = 0x7f081481;

        public static final int DIMEN_1086PX = 0x7f081482;

        public static final int DIMEN_1087PX = 0x7f081483;

        public static final int DIMEN_1088PX = 0x7f081484;

        public static final int DIMEN_1089PX = 0x7f081485;

        public static final int DIMEN_108PX = 0x7f081486;

        public static final int DIMEN_108dp = 0x7f081487;

        public static final int DIMEN_1090PX = 0x7f081488;

        public static final int DIMEN_1091PX = 0x7f081489;

        public static final int DIMEN_1092PX = 0x7f08148a;

        public static final int DIMEN_1093PX = 0x7f08148b;

        public static final int DIMEN_1094PX = 0x7f08148c;

        public static final int DIMEN_1095PX = 0x7f08148d;

        public static final int DIMEN_1096PX = 0x7f08148e;

        public static final int DIMEN_1097PX = 0x7f08148f;

        public static final int DIMEN_1098PX = 0x7f081490;

        public static final int DIMEN_1099PX = 0x7f081491;

        public static final int DIMEN_109PX = 0x7f081492;

        public static final int DIMEN_109dp = 0x7f081493;

        public static final int DIMEN_10PX = 0x7f081494;

        public static final int DIMEN_10dp = 0x7f081495;

        public static final int DIMEN_1100PX = 0x7f081496;

        public static final int DIMEN_1101PX = 0x7f081497;

        public static final int DIMEN_1102PX = 0x7f081498;

        public static final int DIMEN_1103PX = 0x7f081499;

        public static final int DIMEN_1104PX = 0x7f08149a;

        public static final int DIMEN_1105PX = 0x7f08149b;

        public static final int DIMEN_1106PX = 0x7f08149c;

        public static final int DIMEN_1107PX = 0x7f08149d;

        public static final int DIMEN_1108PX = 0x7f08149e;

        public static final int DIMEN_1109PX = 0x7f08149f;

        public static final int DIMEN_110PX = 0x7f0814a0;

        public static final int DIMEN_110dp = 0x7f0814a1;

        public static final int DIMEN_1110PX = 0x7f0814a2;

        public static final int DIMEN_1111PX = 0x7f0814a3;

        public static final int DIMEN_1112PX = 0x7f0814a4;

        public static final int DIMEN_1113PX = 0x7f0814a5;

        public static final int DIMEN_1114PX = 0x7f0814a6;

        public static final int DIMEN_1115PX = 0x7f0814a7;

        public static final int DIMEN_1116PX = 0x7f0814a8;

        public static final int DIMEN_1117PX = 0x7f0814a9;

        public static final int DIMEN_1118PX = 0x7f0814aa;

        public static final int DIMEN_1119PX = 0x7f0814ab;

        public static final int DIMEN_111PX = 0x7f0814ac;

        public static final int DIMEN_111dp = 0x7f0814ad;

        public static final int DIMEN_1120PX = 0x7f0814ae;

        public static final int DIMEN_1121PX = 0x7f0814af;

        public static final int DIMEN_1122PX = 0x7f0814b0;

        public static final int DIMEN_1123PX = 0x7f0814b1;

        public static final int DIMEN_1124PX = 0x7f0814b2;

        public static final int DIMEN_1125PX = 0x7f0814b3;

        public static final int DIMEN_1126PX = 0x7f0814b4;

        public static final int DIMEN_1127PX = 0x7f0814b5;

        public static final int DIMEN_1128PX = 0x7f0814b6;

        public static final int DIMEN_1129PX = 0x7f0814b7;

        public static final int DIMEN_112PX = 0x7f0814b8;

        public static final int DIMEN_112dp = 0x7f0814b9;

        public static final int DIMEN_1130PX = 0x7f0814ba;

        public static final int DIMEN_1131PX = 0x7f0814bb;

        public static final int DIMEN_1132PX = 0x7f0814bc;

        public static final int DIMEN_1133PX = 0x7f0814bd;

        public static final int DIMEN_1134PX = 0x7f0814be;

        public static final int DIMEN_1135PX = 0x7f0814bf;

        public static final int DIMEN_1136PX = 0x7f0814c0;

        public static final int DIMEN_1137PX = 0x7f0814c1;

        public static final int DIMEN_1138PX = 0x7f0814c2;

        public static final int DIMEN_1139PX = 0x7f0814c3;

        public static final int DIMEN_113PX = 0x7f0814c4;

        public static final int DIMEN_113dp = 0x7f0814c5;

        public static final int DIMEN_1140PX = 0x7f0814c6;

        public static final int DIMEN_1141PX = 0x7f0814c7;

        public static final int DIMEN_1142PX = 0x7f0814c8;

        public static final int DIMEN_1143PX = 0x7f0814c9;

        public static final int DIMEN_1144PX = 0x7f0814ca;

        public static final int DIMEN_1145PX = 0x7f0814cb;

        public static final int DIMEN_1146PX = 0x7f0814cc;

        public static final int DIMEN_1147PX = 0x7f0814cd;

        public static final int DIMEN_1148PX = 0x7f0814ce;

        public static final int DIMEN_1149PX = 0x7f0814cf;

        public static final int DIMEN_114PX = 0x7f0814d0;

        public static final int DIMEN_114dp = 0x7f0814d1;

        public static final int DIMEN_1150PX = 0x7f0814d2;

        public static final int DIMEN_1151PX = 0x7f0814d3;

        public static final int DIMEN_1152PX = 0x7f0814d4;

        public static final int DIMEN_1153PX = 0x7f0814d5;

        public static final int DIMEN_1154PX = 0x7f0814d6;

        public static final int DIMEN_1155PX = 0x7f0814d7;

        public static final int DIMEN_1156PX = 0x7f0814d8;

        public static final int DIMEN_1157PX = 0x7f0814d9;

        public static final int DIMEN_1158PX = 0x7f0814da;

        public static final int DIMEN_1159PX = 0x7f0814db;

        public static final int DIMEN_115PX = 0x7f0814dc;

        public static final int DIMEN_115dp = 0x7f0814dd;

        public static final int DIMEN_1160PX = 0x7f0814de;

        public static final int DIMEN_1161PX = 0x7f0814df;

        public static final int DIMEN_1162PX = 0x7f0814e0;

        public static final int DIMEN_1163PX = 0x7f0814e1;

        public static final int DIMEN_1164PX = 0x7f0814e2;

        public static final int DIMEN_1165PX = 0x7f0814e3;

        public static final int DIMEN_1166PX = 0x7f0814e4;

        public static final int DIMEN_1167PX = 0x7f0814e5;

        public static final int DIMEN_1168PX = 0x7f0814e6;

        public static final int DIMEN_1169PX = 0x7f0814e7;

        public static final int DIMEN_116PX = 0x7f0814e8;

        public static final int DIMEN_116dp = 0x7f0814e9;

        public static final int DIMEN_1170PX = 0x7f0814ea;

        public static final int DIMEN_1171PX = 0x7f0814eb;

        public static final int DIMEN_1172PX = 0x7f0814ec;

        public static final int DIMEN_1173PX = 0x7f0814ed;

        public static final int DIMEN_1174PX = 0x7f0814ee;

        public static final int DIMEN_1175PX = 0x7f0814ef;

        public static final int DIMEN_1176PX = 0x7f0814f0;

        public static final int DIMEN_1177PX = 0x7f0814f1;

        public static final int DIMEN_1178PX = 0x7f0814f2;

        public static final int DIMEN_1179PX = 0x7f0814f3;

        public static final int DIMEN_117PX = 0x7f0814f4;

        public static final int DIMEN_117dp = 0x7f0814f5;

        public static final int DIMEN_1180PX = 0x7f0814f6;

        public static final int DIMEN_1181PX = 0x7f0814f7;

        public static final int DIMEN_1182PX = 0x7f0814f8;

        public static final int DIMEN_1183PX = 0x7f0814f9;

        public static final int DIMEN_1184PX = 0x7f0814fa;

        public static final int DIMEN_1185PX = 0x7f0814fb;

        public static final int DIMEN_1186PX = 0x7f0814fc;

        public static final int DIMEN_1187PX = 0x7f0814fd;

        public static final int DIMEN_1188PX = 0x7f0814fe;

        public static final int DIMEN_1189PX = 0x7f0814ff;

        public static final int DIMEN_118PX = 0x7f081500;

        public static final int DIMEN_118dp = 0x7f081501;
    }

}
