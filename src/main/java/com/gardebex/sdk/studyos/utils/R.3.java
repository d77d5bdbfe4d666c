package com.gardebex.sdk.studyos.utils;

public final class R {
    public static final class dimen {
        public static final int DIMENY_1381PX = 0x7f0805de;

        public static final int DIMENY_1382PX = 0x7f0805df;

        public static final int DIMENY_1383PX = 0x7f0805e0;

        public static final int DIMENY_1384PX = 0x7f0805e1;

        public static final int DIMENY_1385PX = 0x7f0805e2;

        public static final int DIMENY_1386PX = 0x7f0805e3;

        public static final int DIMENY_1387PX = 0x7f0805e4;

        public static final int DIMENY_1388PX = 0x7f0805e5;

        public static final int DIMENY_1389PX = 0x7f0805e6;

        public static final int DIMENY_138PX = 0x7f0805e7;

        public static final int DIMENY_1390PX = 0x7f0805e8;

        public static final int DIMENY_1391PX = 0x7f0805e9;

        public static final int DIMENY_1392PX = 0x7f0805ea;

        public static final int DIMENY_1393PX = 0x7f0805eb;

        public static final int DIMENY_1394PX = 0x7f0805ec;

        public static final int DIMENY_1395PX = 0x7f0805ed;

        public static final int DIMENY_1396PX = 0x7f0805ee;

        public static final int DIMENY_1397PX = 0x7f0805ef;

        public static final int DIMENY_1398PX = 0x7f0805f0;

        public static final int DIMENY_1399PX = 0x7f0805f1;

        public static final int DIMENY_139PX = 0x7f0805f2;

        public static final int DIMENY_13PX = 0x7f0805f3;

        public static final int DIMENY_1400PX = 0x7f0805f4;

        public static final int DIMENY_1401PX = 0x7f0805f5;

        public static final int DIMENY_1402PX = 0x7f0805f6;

        public static final int DIMENY_1403PX = 0x7f0805f7;

        public static final int DIMENY_1404PX = 0x7f0805f8;

        public static final int DIMENY_1405PX = 0x7f0805f9;

        public static final int DIMENY_1406PX = 0x7f0805fa;

        public static final int DIMENY_1407PX = 0x7f0805fb;

        public static final int DIMENY_1408PX = 0x7f0805fc;

        public static final int DIMENY_1409PX = 0x7f0805fd;

        public static final int DIMENY_140PX = 0x7f0805fe;

        public static final int DIMENY_1410PX = 0x7f0805ff;

        public static final int DIMENY_1411PX = 0x7f080600;

        public static final int DIMENY_1412PX = 0x7f080601;

        public static final int DIMENY_1413PX = 0x7f080602;

        public static final int DIMENY_1414PX = 0x7f080603;

        public static final int DIMENY_1415PX = 0x7f080604;

        public static final int DIMENY_1416PX = 0x7f080605;

        public static final int DIMENY_1417PX = 0x7f080606;

        public static final int DIMENY_1418PX = 0x7f080607;

        public static final int DIMENY_1419PX = 0x7f080608;

        public static final int DIMENY_141PX = 0x7f080609;

        public static final int DIMENY_1420PX = 0x7f08060a;

        public static final int DIMENY_1421PX = 0x7f08060b;

        public static final int DIMENY_1422PX = 0x7f08060c;

        public static final int DIMENY_1423PX = 0x7f08060d;

        public static final int DIMENY_1424PX = 0x7f08060e;

        public static final int DIMENY_1425PX = 0x7f08060f;

        public static final int DIMENY_1426PX = 0x7f080610;

        public static final int DIMENY_1427PX = 0x7f080611;

        public static final int DIMENY_1428PX = 0x7f080612;

        public static final int DIMENY_1429PX = 0x7f080613;

        public static final int DIMENY_142PX = 0x7f080614;

        public static final int DIMENY_1430PX = 0x7f080615;

        public static final int DIMENY_1431PX = 0x7f080616;

        public static final int DIMENY_1432PX = 0x7f080617;

        public static final int DIMENY_1433PX = 0x7f080618;

        public static final int DIMENY_1434PX = 0x7f080619;

        public static final int DIMENY_1435PX = 0x7f08061a;

        public static final int DIMENY_1436PX = 0x7f08061b;

        public static final int DIMENY_1437PX = 0x7f08061c;

        public static final int DIMENY_1438PX = 0x7f08061d;

        public static final int DIMENY_1439PX = 0x7f08061e;

        public static final int DIMENY_143PX = 0x7f08061f;

        public static final int DIMENY_1440PX = 0x7f080620;

        public static final int DIMENY_1441PX = 0x7f080621;

        public static final int DIMENY_1442PX = 0x7f080622;

        public static final int DIMENY_1443PX = 0x7f080623;

        public static final int DIMENY_1444PX = 0x7f080624;

        public static final int DIMENY_1445PX = 0x7f080625;

        public static final int DIMENY_1446PX = 0x7f080626;

        public static final int DIMENY_1447PX = 0x7f080627;

        public static final int DIMENY_1448PX = 0x7f080628;

        public static final int DIMENY_1449PX = 0x7f080629;

        public static final int DIMENY_144PX = 0x7f08062a;

        public static final int DIMENY_1450PX = 0x7f08062b;

        public static final int DIMENY_1451PX = 0x7f08062c;

        public static final int DIMENY_1452PX = 0x7f08062d;

        public static final int DIMENY_1453PX = 0x7f08062e;

        public static final int DIMENY_1454PX = 0x7f08062f;

        public static final int DIMENY_1455PX = 0x7f080630;

        public static final int DIMENY_1456PX = 0x7f080631;

        public static final int DIMENY_1457PX = 0x7f080632;

        public static final int DIMENY_1458PX = 0x7f080633;

        public static final int DIMENY_1459PX = 0x7f080634;

        public static final int DIMENY_145PX = 0x7f080635;

        public static final int DIMENY_1460PX = 0x7f080636;

        public static final int DIMENY_1461PX = 0x7f080637;

        public static final int DIMENY_1462PX = 0x7f080638;

        public static final int DIMENY_1463PX = 0x7f080639;

        public static final int DIMENY_1464PX = 0x7f08063a;

        public static final int DIMENY_1465PX = 0x7f08063b;

        public static final int DIMENY_1466PX = 0x7f08063c;

        public static final int DIMENY_1467PX = 0x7f08063d;

        public static final int DIMENY_1468PX = 0x7f08063e;

        public static final int DIMENY_1469PX = 0x7f08063f;

        public static final int DIMENY_146PX = 0x7f080640;

        public static final int DIMENY_1470PX = 0x7f080641;

        public static final int DIMENY_1471PX = 0x7f080642;

        public static final int DIMENY_1472PX = 0x7f080643;

        public static final int DIMENY_1473PX = 0x7f080644;

        public static final int DIMENY_1474PX = 0x7f080645;

        public static final int DIMENY_1475PX = 0x7f080646;

        public static final int DIMENY_1476PX = 0x7f080647;

        public static final int DIMENY_1477PX = 0x7f080648;

        public static final int DIMENY_1478PX = 0x7f080649;

        public static final int DIMENY_1479PX = 0x7f08064a;

        public static final int DIMENY_147PX = 0x7f08064b;

        public static final int DIMENY_1480PX = 0x7f08064c;

        public static final int DIMENY_1481PX = 0x7f08064d;

        public static final int DIMENY_1482PX = 0x7f08064e;

        public static final int DIMENY_1483PX = 0x7f08064f;

        public static final int DIMENY_1484PX = 0x7f080650;

        public static final int DIMENY_1485PX = 0x7f080651;

        public static final int DIMENY_1486PX = 0x7f080652;

        public static final int DIMENY_1487PX = 0x7f080653;

        public static final int DIMENY_1488PX = 0x7f080654;

        public static final int DIMENY_1489PX = 0x7f080655;

        public static final int DIMENY_148PX = 0x7f080656;

        public static final int DIMENY_1490PX = 0x7f080657;

        public static final int DIMENY_1491PX = 0x7f080658;

        public static final int DIMENY_1492PX = 0x7f080659;

        public static final int DIMENY_1493PX = 0x7f08065a;

        public static final int DIMENY_1494PX = 0x7f08065b;

        public static final int DIMENY_1495PX = 0x7f08065c;

        public static final int DIMENY_1496PX = 0x7f08065d;

        public static final int DIMENY_1497PX = 0x7f08065e;

        public static final int DIMENY_1498PX = 0x7f08065f;

        public static final int DIMENY_1499PX = 0x7f080660;

        public static final int DIMENY_149PX = 0x7f080661;

        public static final int DIMENY_14PX = 0x7f080662;

        public static final int DIMENY_1500PX = 0x7f080663;

        public static final int DIMENY_1501PX = 0x7f080664;

        public static final int DIMENY_1502PX = 0x7f080665;

        public static final int DIMENY_1503PX = 0x7f080666;

        public static final int DIMENY_1504PX = 0x7f080667;

        public static final int DIMENY_1505PX = 0x7f080668;

        public static final int DIMENY_1506PX = 0x7f080669;

        public static final int DIMENY_1507PX = 0x7f08066a;

        public static final int DIMENY_1508PX = 0x7f08066b;

        public static final int DIMENY_1509PX = 0x7f08066c;

        public static final int DIMENY_150PX = 0x7f08066d;

        public static final int DIMENY_1510PX = 0x7f08066e;

        public static final int DIMENY_1511PX = 0x7f08066f;

        public static final int DIMENY_1512PX = 0x7f080670;

        public static final int DIMENY_1513PX = 0x7f080671;

        public static final int DIMENY_1514PX = 0x7f080672;

        public static final int DIMENY_1515PX = 0x7f080673;

        public static final int DIMENY_1516PX = 0x7f080674;

        public static final int DIMENY_1517PX = 0x7f080675;

        public static final int DIMENY_1518PX = 0x7f080676;

        public static final int DIMENY_1519PX = 0x7f080677;

        public static final int DIMENY_151PX = 0x7f080678;

        public static final int DIMENY_1520PX = 0x7f080679;

        public static final int DIMENY_1521PX = 0x7f08067a;

        public static final int DIMENY_1522PX = 0x7f08067b;

        public static final int DIMENY_1523PX = 0x7f08067c;

        public static final int DIMENY_1524PX = 0x7f08067d;

        public static final int DIMENY_1525PX = 0x7f08067e;

        public static final int DIMENY_1526PX = 0x7f08067f;

        public static final int DIMENY_1527PX = 0x7f080680;

        public static final int DIMENY_1528PX = 0x7f080681;

        public static final int DIMENY_1529PX = 0x7f080682;

        public static final int DIMENY_152PX = 0x7f080683;

        public static final int DIMENY_1530PX = 0x7f080684;

        public static final int DIMENY_1531PX = 0x7f080685;

        public static final int DIMENY_1532PX = 0x7f080686;

        public static final int DIMENY_1533PX = 0x7f080687;

        public static final int DIMENY_1534PX = 0x7f080688;

        public static final int DIMENY_1535PX = 0x7f080689;

        public static final int DIMENY_1536PX = 0x7f08068a;

        public static final int DIMENY_1537PX = 0x7f08068b;

        public static final int DIMENY_1538PX = 0x7f08068c;

        public static final int DIMENY_1539PX = 0x7f08068d;

        public static final int DIMENY_153PX = 0x7f08068e;

        public static final int DIMENY_1540PX = 0x7f08068f;

        public static final int DIMENY_1541PX = 0x7f080690;

        public static final int DIMENY_1542PX = 0x7f080691;

        public static final int DIMENY_1543PX = 0x7f080692;

        public static final int DIMENY_1544PX = 0x7f080693;

        public static final int DIMENY_1545PX = 0x7f080694;

        public static final int DIMENY_1546PX = 0x7f080695;

        public static final int DIMENY_1547PX = 0x7f080696;

        public static final int DIMENY_1548PX = 0x7f080697;

        public static final int DIMENY_1549PX = 0x7f080698;

        public static final int DIMENY_154PX = 0x7f080699;

        public static final int DIMENY_1550PX = 0x7f08069a;

        public static final int DIMENY_1551PX = 0x7f08069b;

        public static final int DIMENY_1552PX = 0x7f08069c;

        public static final int DIMENY_1553PX = 0x7f08069d;

        public static final int DIMENY_1554PX = 0x7f08069e;

        public static final int DIMENY_1555PX = 0x7f08069f;

        public static final int DIMENY_1556PX = 0x7f0806a0;

        public static final int DIMENY_1557PX = 0x7f0806a1;

        public static final int DIMENY_1558PX = 0x7f0806a2;

        public static final int DIMENY_1559PX = 0x7f0806a3;

        public static final int DIMENY_155PX = 0x7f0806a4;

        public static final int DIMENY_1560PX = 0x7f0806a5;

        public static final int DIMENY_1561PX = 0x7f0806a6;

        public static final int DIMENY_1562PX = 0x7f0806a7;

        public static final int DIMENY_1563PX = 0x7f0806a8;

        public static final int DIMENY_1564PX = 0x7f0806a9;

        public static final int DIMENY_1565PX = 0x7f0806aa;

        public static final int DIMENY_1566PX = 0x7f0806ab;

        public static final int DIMENY_1567PX = 0x7f0806ac;

        public static final int DIMENY_1568PX = 0x7f0806ad;

        public static final int DIMENY_1569PX = 0x7f0806ae;

        public static final int DIMENY_156PX = 0x7f0806af;

        public static final int DIMENY_1570PX = 0x7f0806b0;

        public static final int DIMENY_1571PX = 0x7f0806b1;

        public static final int DIMENY_1572PX = 0x7f0806b2;

        public static final int DIMENY_1573PX = 0x7f0806b3;

        public static final int DIMENY_1574PX = 0x7f0806b4;

        public static final int DIMENY_1575PX = 0x7f0806b5;

        public static final int DIMENY_1576PX = 0x7f0806b6;

        public static final int DIMENY_1577PX = 0x7f0806b7;

        public static final int DIMENY_1578PX = 0x7f0806b8;

        public static final int DIMENY_1579PX = 0x7f0806b9;

        public static final int DIMENY_157PX = 0x7f0806ba;

        public static final int DIMENY_1580PX = 0x7f0806bb;

        public static final int DIMENY_1581PX = 0x7f0806bc;

        public static final int DIMENY_1582PX = 0x7f0806bd;

        public static final int DIMENY_1583PX = 0x7f0806be;

        public static final int DIMENY_1584PX = 0x7f0806bf;

        public static final int DIMENY_1585PX = 0x7f0806c0;

        public static final int DIMENY_1586PX = 0x7f0806c1;

        public static final int DIMENY_1587PX = 0x7f0806c2;

        public static final int DIMENY_1588PX = 0x7f0806c3;

        public static final int DIMENY_1589PX = 0x7f0806c4;

        public static final int DIMENY_158PX = 0x7f0806c5;

        public static final int DIMENY_1590PX = 0x7f0806c6;

        public static final int DIMENY_1591PX = 0x7f0806c7;

        public static final int DIMENY_1592PX = 0x7f0806c8;

        public static final int DIMENY_1593PX = 0x7f0806c9;

        public static final int DIMENY_1594PX = 0x7f0806ca;

        public static final int DIMENY_1595PX = 0x7f0806cb;

        public static final int DIMENY_1596PX = 0x7f0806cc;

        public static final int DIMENY_1597PX = 0x7f0806cd;

        public static final int DIMENY_1598PX = 0x7f0806ce;

        public static final int DIMENY_1599PX = 0x7f0806cf;

        public static final int DIMENY_159PX = 0x7f0806d0;

        public static final int DIMENY_15PX = 0x7f0806d1;

        public static final int DIMENY_1600PX = 0x7f0806d2;

        public static final int DIMENY_1601PX = 0x7f0806d3;

        public static final int DIMENY_1602PX = 0x7f0806d4;

        public static final int DIMENY_1603PX = 0x7f0806d5;

        public static final int DIMENY_1604PX = 0x7f0806d6;

        public static final int DIMENY_1605PX = 0x7f0806d7;

        public static final int DIMENY_1606PX = 0x7f0806d8;

        public static final int DIMENY_1607PX = 0x7f0806d9;

        public static final int DIMENY_1608PX = 0x7f0806da;

        public static final int DIMENY_1609PX = 0x7f0806db;

        public static final int DIMENY_160PX = 0x7f0806dc;

        public static final int DIMENY_1610PX = 0x7f0806dd;

        public static final int DIMENY_1611PX = 0x7f0806de;

        public static final int DIMENY_1612PX = 0x7f0806df;

        public static final int DIMENY_1613PX = 0x7f0806e0;

        public static final int DIMENY_1614PX = 0x7f0806e1;

        public static final int DIMENY_1615PX = 0x7f0806e2;

        public static final int DIMENY_1616PX = 0x7f0806e3;

        public static final int DIMENY_1617PX = 0x7f0806e4;

        public static final int DIMENY_1618PX = 0x7f0806e5;

        public static final int DIMENY_1619PX = 0x7f0806e6;

        public static final int DIMENY_161PX = 0x7f0806e7;

        public static final int DIMENY_1620PX = 0x7f0806e8;

        public static final int DIMENY_1621PX = 0x7f0806e9;

        public static final int DIMENY_1622PX = 0x7f0806ea;

        public static final int DIMENY_1623PX = 0x7f0806eb;

        public static final int DIMENY_1624PX = 0x7f0806ec;

        public static final int DIMENY_1625PX = 0x7f0806ed;

        public static final int DIMENY_1626PX = 0x7f0806ee;

        public static final int DIMENY_1627PX = 0x7f0806ef;

        public static final int DIMENY_1628PX = 0x7f0806f0;

        public static final int DIMENY_1629PX = 0x7f0806f1;

        public static final int DIMENY_162PX = 0x7f0806f2;

        public static final int DIMENY_1630PX = 0x7f0806f3;

        public static final int DIMENY_1631PX = 0x7f0806f4;

        public static final int DIMENY_1632PX = 0x7f0806f5;

        public static final int DIMENY_1633PX = 0x7f0806f6;

        public static final int DIMENY_1634PX = 0x7f0806f7;

        public static final int DIMENY_1635PX = 0x7f0806f8;

        public static final int DIMENY_1636PX = 0x7f0806f9;

        public static final int DIMENY_1637PX = 0x7f0806fa;

        public static final int DIMENY_1638PX = 0x7f0806fb;

        public static final int DIMENY_1639PX = 0x7f0806fc;

        public static final int DIMENY_163PX = 0x7f0806fd;

        public static final int DIMENY_1640PX = 0x7f0806fe;

        public static final int DIMENY_1641PX = 0x7f0806ff;

        public static final int DIMENY_1642PX = 0x7f080700;

        public static final int DIMENY_1643PX = 0x7f080701;

        public static final int DIMENY_1644PX = 0x7f080702;

        public static final int DIMENY_1645PX = 0x7f080703;

        public static final int DIMENY_1646PX = 0x7f080704;

        public static final int DIMENY_1647PX = 0x7f080705;

        public static final int DIMENY_1648PX = 0x7f080706;

        public static final int DIMENY_1649PX = 0x7f080707;

        public static final int DIMENY_164PX = 0x7f080708;

        public static final int DIMENY_1650PX = 0x7f080709;

        public static final int DIMENY_1651PX = 0x7f08070a;

        public static final int DIMENY_1652PX = 0x7f08070b;

        public static final int DIMENY_1653PX = 0x7f08070c;

        public static final int DIMENY_1654PX = 0x7f08070d;

        public static final int DIMENY_1655PX = 0x7f08070e;

        public static final int DIMENY_1656PX = 0x7f08070f;

        public static final int DIMENY_1657PX = 0x7f080710;

        public static final int DIMENY_1658PX = 0x7f080711;

        public static final int DIMENY_1659PX = 0x7f080712;

        public static final int DIMENY_165PX = 0x7f080713;

        public static final int DIMENY_1660PX = 0x7f080714;

        public static final int DIMENY_1661PX = 0x7f080715;

        public static final int DIMENY_1662PX = 0x7f080716;

        public static final int DIMENY_1663PX = 0x7f080717;

        public static final int DIMENY_1664PX = 0x7f080718;

        public static final int DIMENY_1665PX = 0x7f080719;

        public static final int DIMENY_1666PX = 0x7f08071a;

        public static final int DIMENY_1667PX = 0x7f08071b;

        public static final int DIMENY_1668PX = 0x7f08071c;

        public static final int DIMENY_1669PX = 0x7f08071d;

        public static final int DIMENY_166PX = 0x7f08071e;

        public static final int DIMENY_1670PX = 0x7f08071f;

        public static final int DIMENY_1671PX = 0x7f080720;

        public static final int DIMENY_1672PX = 0x7f080721;

        public static final int DIMENY_1673PX = 0x7f080722;

        public static final int DIMENY_1674PX = 0x7f080723;

        public static final int DIMENY_1675PX = 0x7f080724;

        public static final int DIMENY_1676PX = 0x7f080725;

        public static final int DIMENY_1677PX = 0x7f080726;

        public static final int DIMENY_1678PX = 0x7f080727;

        public static final int DIMENY_1679PX = 0x7f080728;

        public static final int DIMENY_167PX = 0x7f080729;

        public static final int DIMENY_1680PX = 0x7f08072a;

        public static final int DIMENY_1681PX = 0x7f08072b;

        public static final int DIMENY_1682PX = 0x7f08072c;

        public static final int DIMENY_1683PX = 0x7f08072d;

        public static final int DIMENY_1684PX = 0x7f08072e;

        public static final int DIMENY_1685PX = 0x7f08072f;

        public static final int DIMENY_1686PX = 0x7f080730;

        public static final int DIMENY_1687PX = 0x7f080731;

        public static final int DIMENY_1688PX = 0x7f080732;

        public static final int DIMENY_1689PX = 0x7f080733;

        public static final int DIMENY_168PX = 0x7f080734;

        public static final int DIMENY_1690PX = 0x7f080735;

        public static final int DIMENY_1691PX = 0x7f080736;

        public static final int DIMENY_1692PX = 0x7f080737;

        public static final int DIMENY_1693PX = 0x7f080738;

        public static final int DIMENY_1694PX = 0x7f080739;

        public static final int DIMENY_1695PX = 0x7f08073a;

        public static final int DIMENY_1696PX = 0x7f08073b;

        public static final int DIMENY_1697PX = 0x7f08073c;

        public static final int DIMENY_1698PX = 0x7f08073d;

        public static final int DIMENY_1699PX = 0x7f08073e;

        public static final int DIMENY_169PX = 0x7f08073f;

        public static final int DIMENY_16PX = 0x7f080740;

        public static final int DIMENY_1700PX = 0x7f080741;

        public static final int DIMENY_1701PX = 0x7f080742;

        public static final int DIMENY_1702PX = 0x7f080743;

        public static final int DIMENY_1703PX = 0x7f080744;

        public static final int DIMENY_1704PX = 0x7f080745;

        public static final int DIMENY_1705PX = 0x7f080746;

        public static final int DIMENY_1706PX = 0x7f080747;

        public static final int DIMENY_1707PX = 0x7f080748;

        public static final int DIMENY_1708PX = 0x7f080749;

        public static final int DIMENY_1709PX = 0x7f08074a;

        public static final int DIMENY_170PX = 0x7f08074b;
    }
}
