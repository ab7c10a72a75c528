package com.selranix.shop.gui.update.network;

public class NetWork {
}
