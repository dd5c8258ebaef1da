// Stand-in for CityPicker (com.lljjcoder): the place data - a small set of provinces / cities / districts
// with their administrative codes (the real library ships the whole country).
package com.lljjcoder.utils;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;

public class CityParseHelper {
    /** 港澳台的省级代码 */
    private static final String[] GAT = {"710000", "810000", "820000"};

    /** 每行：P|代码|省  C|代码|市  D|代码|区县，按层级顺序 */
    private static final String DATA = ""
            + "P|520000|贵州省\n"
            + "C|520100|贵阳市\n"
            + "D|520102|南明区\nD|520103|云岩区\nD|520111|花溪区\nD|520112|乌当区\nD|520113|白云区\n"
            + "D|520115|观山湖区\nD|520121|开阳县\nD|520122|息烽县\nD|520123|修文县\nD|520181|清镇市\n"
            + "C|520200|六盘水市\n"
            + "D|520201|钟山区\nD|520203|六枝特区\nD|520204|水城区\nD|520281|盘州市\n"
            + "C|520300|遵义市\n"
            + "D|520302|红花岗区\nD|520303|汇川区\nD|520304|播州区\nD|520381|赤水市\nD|520382|仁怀市\n"
            + "C|520400|安顺市\n"
            + "D|520402|西秀区\nD|520403|平坝区\nD|520422|普定县\n"
            + "C|520500|毕节市\n"
            + "D|520502|七星关区\nD|520521|大方县\nD|520524|织金县\n"
            + "C|520600|铜仁市\n"
            + "D|520602|碧江区\nD|520603|万山区\nD|520621|江口县\n"
            + "C|522300|黔西南布依族苗族自治州\n"
            + "D|522301|兴义市\nD|522302|兴仁市\n"
            + "C|522600|黔东南苗族侗族自治州\n"
            + "D|522601|凯里市\n"
            + "C|522700|黔南布依族苗族自治州\n"
            + "D|522701|都匀市\nD|522702|福泉市\n"
            + "P|430000|湖南省\n"
            + "C|430100|长沙市\n"
            + "D|430102|芙蓉区\nD|430103|天心区\nD|430104|岳麓区\nD|430105|开福区\nD|430111|雨花区\n"
            + "D|430112|望城区\nD|430121|长沙县\nD|430181|浏阳市\nD|430182|宁乡市\n"
            + "C|430200|株洲市\n"
            + "D|430202|荷塘区\nD|430203|芦淞区\nD|430204|石峰区\nD|430211|天元区\n"
            + "C|430300|湘潭市\n"
            + "D|430302|雨湖区\nD|430304|岳塘区\nD|430321|湘潭县\n"
            + "C|430400|衡阳市\n"
            + "D|430405|珠晖区\nD|430406|雁峰区\nD|430407|石鼓区\nD|430408|蒸湘区\n"
            + "P|110000|北京市\n"
            + "C|110100|北京市\n"
            + "D|110101|东城区\nD|110102|西城区\nD|110105|朝阳区\nD|110106|丰台区\nD|110107|石景山区\nD|110108|海淀区\n"
            + "P|310000|上海市\n"
            + "C|310100|上海市\n"
            + "D|310101|黄浦区\nD|310104|徐汇区\nD|310105|长宁区\nD|310106|静安区\nD|310115|浦东新区\n"
            + "P|440000|广东省\n"
            + "C|440100|广州市\n"
            + "D|440103|荔湾区\nD|440104|越秀区\nD|440105|海珠区\nD|440106|天河区\nD|440111|白云区\n"
            + "C|440300|深圳市\n"
            + "D|440303|罗湖区\nD|440304|福田区\nD|440305|南山区\nD|440306|宝安区\n"
            + "P|510000|四川省\n"
            + "C|510100|成都市\n"
            + "D|510104|锦江区\nD|510105|青羊区\nD|510106|金牛区\nD|510107|武侯区\nD|510108|成华区\n"
            + "P|530000|云南省\n"
            + "C|530100|昆明市\n"
            + "D|530102|五华区\nD|530103|盘龙区\nD|530111|官渡区\nD|530112|西山区\n"
            + "P|710000|台湾省\n"
            + "C|710100|台北市\n"
            + "D|710101|中正区\nD|710102|大同区\n"
            + "P|810000|香港特别行政区\n"
            + "C|810100|香港岛\n"
            + "D|810101|中西区\nD|810102|湾仔区\nD|810103|东区\nD|810104|南区\n"
            + "P|820000|澳门特别行政区\n"
            + "C|820100|澳门半岛\n"
            + "D|820101|花地玛堂区\nD|820102|圣安多尼堂区\n";

    /**
     * @param showGAT 是否包含港澳台
     */
    public static ArrayList<ProvinceBean> getProvinceList(boolean showGAT) {
        ArrayList<ProvinceBean> provinces = new ArrayList<>();
        ProvinceBean province = null;
        CityBean city = null;
        for (String line : DATA.split("\n")) {
            String[] parts = line.split("\\|");
            switch (parts[0]) {
                case "P":
                    province = new ProvinceBean(parts[1], parts[2]);
                    if (showGAT || !isGAT(parts[1])) {
                        provinces.add(province);
                    }
                    break;
                case "C":
                    city = new CityBean(parts[1], parts[2]);
                    province.getCityList().add(city);
                    break;
                default:
                    city.getCityList().add(new DistrictBean(parts[1], parts[2]));
                    break;
            }
        }
        return provinces;
    }

    private static boolean isGAT(String id) {
        for (String gat : GAT) {
            if (gat.equals(id)) {
                return true;
            }
        }
        return false;
    }
}
