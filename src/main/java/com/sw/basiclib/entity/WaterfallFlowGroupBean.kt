package com.sw.basiclib.entity

/** One ad waterfall group of app/getWaterfallFlowGroup; the app reads none of its fields. */
class WaterfallFlowGroupBean
