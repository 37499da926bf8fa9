package com.gartenix.app.bean

class HomeActionGiftBean
