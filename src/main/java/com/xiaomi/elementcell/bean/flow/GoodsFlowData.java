package com.xiaomi.elementcell.bean.flow;

/**
 * The data of a goods-flow page answer (GoodsFlowResult). The store screen hands it on whole; no
 * reader takes fields from it, so none are kept.
 */
public class GoodsFlowData {
}
