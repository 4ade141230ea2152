/*
 * A read-only tree for one post: its own fields, its pictures, likes, comments and author, where
 * each nested type holds only the fields its level carries. All members are getters, so the tree
 * is filled reflectively; any key absent from the data leaves its field null, or 0 for the ids, so
 * callers must check the lists before iterating.
 */
package com.quaberex.canary.bean;

import java.util.List;

/**
 * A circle post (also an advert, or the holder of a comment page in circleComments).
 * type "1" official post, "2" normal; top "1" pinned; title of an advert is "webUrl,origin";
 * dates are "yyyy-MM-dd HH:mm:ss".
 */
public class CircleListBean {
    private long id;
    private String content;
    private String title;
    private String type;
    private String top;
    private String newDate;
    /**
     * A plain string on the post itself, separate from the two comment lists below.
     */
    private String comment;
    private List<PicturesBean> pictures;
    /**
     * Both comment lists use CommentsBean, so one row binder can render either.
     */
    private List<CommentsBean> comments;
    private List<CommentsBean> circleComments;
    private List<LikesBean> likes;
    /**
     * The post author; only this author type carries a level, as a LevelCenterBean.
     */
    private CircleUserInfoBean circleUserInfo;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTop() {
        return top;
    }

    public String getNewDate() {
        return newDate;
    }

    public String getComment() {
        return comment;
    }

    public List<PicturesBean> getPictures() {
        return pictures;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public List<CommentsBean> getCircleComments() {
        return circleComments;
    }

    public List<LikesBean> getLikes() {
        return likes;
    }

    public CircleUserInfoBean getCircleUserInfo() {
        return circleUserInfo;
    }

    /**
     * Each picture carries only its address.
     */
    public static class PicturesBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class CircleUserInfoBean {
        private String nickName;
        private String image;
        private LevelCenterBean level;

        public String getNickName() {
            return nickName;
        }

        public String getImage() {
            return image;
        }

        public LevelCenterBean getLevel() {
            return level;
        }
    }

    /**
     * A like nests its own user type with nickname and image but no level.
     */
    public static class LikesBean {
        private CircleUserInfoBeanX circleUserInfo;

        public CircleUserInfoBeanX getCircleUserInfo() {
            return circleUserInfo;
        }

        public static class CircleUserInfoBeanX {
            private String nickName;
            private String image;

            public String getNickName() {
                return nickName;
            }

            public String getImage() {
                return image;
            }
        }
    }

    /**
     * A comment with its author, likes and replies; replies are ChildCommentBean, which has no
     * children of its own, so comments nest two levels deep.
     */
    public static class CommentsBean {
        private long id;
        private String comment;
        private String newDate;
        private CircleUserInfoBeanXX circleUserInfo;
        private List<LikesBeanXX> likes;
        private List<ChildCommentBean> childComment;

        public long getId() {
            return id;
        }

        public String getComment() {
            return comment;
        }

        public String getNewDate() {
            return newDate;
        }

        public CircleUserInfoBeanXX getCircleUserInfo() {
            return circleUserInfo;
        }

        public List<LikesBeanXX> getLikes() {
            return likes;
        }

        public List<ChildCommentBean> getChildComment() {
            return childComment;
        }

        /**
         * Shared by a comment's author and by its likes through LikesBeanXX, unlike the post
         * level, where likes have their own user type.
         */
        public static class CircleUserInfoBeanXX {
            private String nickName;
            private String image;

            public String getNickName() {
                return nickName;
            }

            public String getImage() {
                return image;
            }
        }

        public static class LikesBeanXX {
            private CircleUserInfoBeanXX circleUserInfo;

            public CircleUserInfoBeanXX getCircleUserInfo() {
                return circleUserInfo;
            }
        }

        /**
         * A reply keeps only its text and its author's nickname; it has no id, date or image.
         */
        public static class ChildCommentBean {
            private String comment;
            private CircleUserInfoBeanXXX circleUserInfo;

            public String getComment() {
                return comment;
            }

            public CircleUserInfoBeanXXX getCircleUserInfo() {
                return circleUserInfo;
            }

            public static class CircleUserInfoBeanXXX {
                private String nickName;

                public String getNickName() {
                    return nickName;
                }
            }
        }
    }
}
