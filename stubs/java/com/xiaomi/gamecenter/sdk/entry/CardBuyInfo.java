// Stand-in for the unserved Xiaomi game-center SDK: a card purchase (named by the SDK copy only).
package com.xiaomi.gamecenter.sdk.entry;

public class CardBuyInfo {
}
