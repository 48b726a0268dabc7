/*
 * Video list item holding a name, a description, a creation time stored as a long, a picture and
 * an Android playback address. Each field is private and has only a getter; there are no setters.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model;

/**
 * 视频
 */
public class Video {

	private String video_name;

	private String video_desc;

	private long video_createDate;

	private String video_picture;

	private String video_androidUrl;

	public Video() {
	}

	public String getVideo_name() {
		return video_name;
	}

	public String getVideo_desc() {
		return video_desc;
	}

	public long getVideo_createDate() {
		return video_createDate;
	}

	public String getVideo_picture() {
		return video_picture;
	}

	public String getVideo_androidUrl() {
		return video_androidUrl;
	}
}
