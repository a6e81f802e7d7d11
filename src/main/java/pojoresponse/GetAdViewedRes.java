package pojoresponse;

/**
 * Reply of getAdViewed; nothing of it is read.
 */
public class GetAdViewedRes {
}
