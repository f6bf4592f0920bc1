package com.yc.elefit.netModule.cfg;

/**
 * 用于管理社区模块 接口 URL 地址
 */

public interface CommunityCfg {
    /**
     * /card/cardList  获取社区数据列表
     */
    String getDynamicsList = "/card/cardList";

    /**
     * /card/followCard  获取跟随列表
     */
    String getFollowList = "/card/followCard";

    /**
     * /card/deleteCard 删除动态
     */
    String deleteDynamics = "/card/deleteCard";

    /**
     * 动态详情
     * /common/cardDetail
     */
    String getDynamicsDetail = "/common/cardDetail";


    /**
     * card 详情评论  /common/cardComment
     */
    String getCommentList = "/common/cardComment";


    /**
     * 获取收到的点赞列表
     * /card/receivedPraise
     */
    String getPraiseList = "/card/receivedPraise";


    /**
     * 用户推荐列表
     * /common/tuijianCard
     */
    String getRecommendList = "/common/tuijianCard";

    /**
     * 已关注列表  /user/myFollow
     */
    String getConcernList = "/user/myFollow";

    /**
     * 搜索动态内容 /common/searchCard
     */
    String getSearchList = "/common/searchCard";


    /**
     * /comment/receivedComment 别人评论我的评论列表
     *
     */
    String getMineCommentList = "/comment/receivedComment";


    /**
     * 获取搜索的关键词列表
     * /common/searchWord
     */
    String getSearchWords = "/common/searchWord";
    /**
     * /card/addCard 发布动态
     */
    String releaseDynamics = "/card/addCard";

    /**
     * /card/followUser 关注
     */
    String concern = "/card/followUser";

    /**
     * /card/praiseCard 点赞
     */
    String praise = "/card/praiseCard";

    /**
     * /comment/addComment 用户评论
     */
    String comment = "/comment/addComment";

    /**
     * /comment/Replaycomment 回复评论
     */
    String replayComment = "/comment/Replaycomment";

    /**
     * /card/collectCard 收藏
     */
    String collection = "/card/collectCard";

    /**
     * /card/mycollectCard 收藏列表
     */
    String getCollectionList = "/card/mycollectCard";


    /**
     * /system/picUpload 上传图片
     */
    String updateFile = "/system/picUpload";




}
