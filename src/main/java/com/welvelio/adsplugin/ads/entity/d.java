package com.welvelio.adsplugin.ads.entity;

public interface d {
}
