package com.gartenix.app.bean

class AppUpdateBean
