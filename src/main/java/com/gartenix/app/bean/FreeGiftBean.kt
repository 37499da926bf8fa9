package com.gartenix.app.bean

class FreeGiftBean
