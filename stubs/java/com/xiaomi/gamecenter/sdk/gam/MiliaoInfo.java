// Stand-in for the unserved Xiaomi game-center SDK: a Miliao share message, with the fields that the SDK
// copy's MiliaoInfoCreator fills.
package com.xiaomi.gamecenter.sdk.gam;

public class MiliaoInfo {
    String appid;
    String gameid;
    String appname;
    String mlownerid;
    String mlownername;
    String mltitle;
    String mlcontent;
    String mlsourcename;
    String mlsourceurl;
    String mlaltmsg;
    String rootMiliaoInfo;
}
